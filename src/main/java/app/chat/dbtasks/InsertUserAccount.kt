package app.chat.dbtasks

import com.galverex.chat.model.bean.UserAccount
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Throws UninitializedPropertyAccessException if userAccountDao has not been assigned yet.
 */
suspend fun insertUserAccount(account: UserAccount) {
    UserAccountDaoHolder.userAccountDao.insert(account)
}

/**
 * The form callers use: a coroutine block for withContext, or called as InsertUserAccount(..)().
 */
class InsertUserAccount(private val account: UserAccount, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = insertUserAccount(account)

    suspend operator fun invoke() = insertUserAccount(account)
}
