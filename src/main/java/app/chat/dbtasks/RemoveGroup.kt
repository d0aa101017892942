package app.chat.dbtasks

import com.galverex.chat.model.bean.GroupInfo
import kotlinx.coroutines.flow.Flow

suspend fun removeGroup(groupId: String): Flow<GroupInfo?> {
    return GroupDaoHolder.groupDao.observeByGid(groupId)
}
