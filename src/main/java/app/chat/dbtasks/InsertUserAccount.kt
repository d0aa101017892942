package app.chat.dbtasks

import com.galverex.chat.model.bean.UserAccount
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class InsertUserAccount(private val account: UserAccount, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    /**
     * Throws UninitializedPropertyAccessException if userAccountDao has not been assigned yet.
     */
    suspend fun insertUserAccount() {
        UserAccountDaoHolder.userAccountDao.insert(account)
    }

    override suspend fun invoke(scope: CoroutineScope) = insertUserAccount()

    suspend operator fun invoke() = insertUserAccount()
}
