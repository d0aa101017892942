package app.chat.dbtasks

import com.galverex.chat.model.bean.UserAccount
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The result is nullable, so callers must handle a missing account.
 */
suspend fun queryUserAccount(userId: String): UserAccount? {
    return UserAccountDaoHolder.userAccountDao.findAccount(userId)
}

/**
 * The form callers use: a coroutine block for withContext, or called as QueryUserAccount(..)().
 */
class QueryUserAccount(private val userId: String, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> UserAccount? {
    override suspend fun invoke(scope: CoroutineScope) = queryUserAccount(userId)

    suspend operator fun invoke() = queryUserAccount(userId)
}
