package app.chat.dbtasks

import com.galverex.chat.model.bean.GroupInfo

suspend fun updateGroup(groupInfo: GroupInfo) {
    GroupDaoHolder.groupDao.insert(groupInfo)
}
