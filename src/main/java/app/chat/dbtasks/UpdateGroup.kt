package app.chat.dbtasks

import com.galverex.chat.model.bean.GroupInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun updateGroup(groupInfo: GroupInfo) {
    GroupDaoHolder.groupDao.insert(groupInfo)
}

/**
 * The form callers use: a coroutine block for withContext, or called as UpdateGroup(..)().
 */
class UpdateGroup(private val groupInfo: GroupInfo, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateGroup(groupInfo)

    suspend operator fun invoke() = updateGroup(groupInfo)
}
