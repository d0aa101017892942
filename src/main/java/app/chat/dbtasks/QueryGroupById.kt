package app.chat.dbtasks

import com.galverex.chat.model.bean.GroupInfo

suspend fun queryGroupById(groupId: String): GroupInfo? {
    return GroupDaoHolder.groupDao.getAvatar(groupId)
}
