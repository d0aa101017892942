package app.chat.dbtasks

import com.galverex.chat.model.bean.GroupInfo

suspend fun insertGroups(groupInfos: Array<GroupInfo>) {
    GroupDaoHolder.groupDao.update(*groupInfos)
}
