package app.chat.dbtasks

import com.galverex.chat.model.bean.UserAccount

/**
 * Throws UninitializedPropertyAccessException if userAccountDao has not been assigned yet.
 */
suspend fun insertUserAccount(account: UserAccount) {
    UserAccountDaoHolder.userAccountDao.insert(account)
}
