package app.chat.dbtasks

import com.galverex.chat.model.bean.GroupInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class FindGroup(private val gid: String, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> GroupInfo? {
    /**
     * The result is nullable, so callers must handle an unknown gid.
     */
    suspend fun findGroup(): GroupInfo? {
        return GroupDaoHolder.groupDao.findByGid(gid)
    }

    override suspend fun invoke(scope: CoroutineScope) = findGroup()

    suspend operator fun invoke() = findGroup()
}
