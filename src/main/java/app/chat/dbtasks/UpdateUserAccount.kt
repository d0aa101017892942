package app.chat.dbtasks

import com.galverex.chat.model.bean.UserAccount
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun updateUserAccount(account: UserAccount) {
    UserAccountDaoHolder.userAccountDao.update(account)
}

/**
 * The form callers use: a coroutine block for withContext, or called as UpdateUserAccount(..)().
 */
class UpdateUserAccount(private val account: UserAccount, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateUserAccount(account)

    suspend operator fun invoke() = updateUserAccount(account)
}
