package app.chat.dbtasks

import com.galverex.chat.model.bean.GroupInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun insertGroup(groupInfo: GroupInfo) {
    GroupDaoHolder.groupDao.insert(groupInfo)
}

/**
 * The form callers use: a coroutine block for withContext, or called as InsertGroup(..)().
 */
class InsertGroup(private val groupInfo: GroupInfo, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = insertGroup(groupInfo)

    suspend operator fun invoke() = insertGroup(groupInfo)
}
