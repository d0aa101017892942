package app.chat.dbtasks

import com.galverex.chat.model.bean.UserAccount
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class QueryUserAccount(private val userId: String, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> UserAccount? {
    /**
     * The result is nullable, so callers must handle a missing account.
     */
    suspend fun queryUserAccount(): UserAccount? {
        return UserAccountDaoHolder.userAccountDao.findAccount(userId)
    }

    override suspend fun invoke(scope: CoroutineScope) = queryUserAccount()

    suspend operator fun invoke() = queryUserAccount()
}
