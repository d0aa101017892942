package app.chat.dbtasks

import com.galverex.chat.model.bean.GroupInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class UpdateGroup(private val groupInfo: GroupInfo, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    suspend fun updateGroup() {
        GroupDaoHolder.groupDao.insert(groupInfo)
    }

    override suspend fun invoke(scope: CoroutineScope) = updateGroup()

    suspend operator fun invoke() = updateGroup()
}
