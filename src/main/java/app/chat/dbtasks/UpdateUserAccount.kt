package app.chat.dbtasks

import com.galverex.chat.model.bean.UserAccount
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class UpdateUserAccount(private val account: UserAccount, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    suspend fun updateUserAccount() {
        UserAccountDaoHolder.userAccountDao.update(account)
    }

    override suspend fun invoke(scope: CoroutineScope) = updateUserAccount()

    suspend operator fun invoke() = updateUserAccount()
}
