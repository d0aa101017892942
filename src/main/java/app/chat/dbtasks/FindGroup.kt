package app.chat.dbtasks

import com.galverex.chat.model.bean.GroupInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The result is nullable, so callers must handle an unknown groupId.
 */
suspend fun findGroup(groupId: String): GroupInfo? {
    return GroupDaoHolder.groupDao.findByGid(groupId)
}

/**
 * The form callers use: a coroutine block for withContext, or called as FindGroup(..)().
 */
class FindGroup(private val gid: String, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> GroupInfo? {
    override suspend fun invoke(scope: CoroutineScope) = findGroup(gid)

    suspend operator fun invoke() = findGroup(gid)
}
