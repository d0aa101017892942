package app.chat.dbtasks

import com.galverex.chat.model.bean.UserAccount

/**
 * The result is nullable, so callers must handle a missing account.
 */
suspend fun queryUserAccount(userId: String): UserAccount? {
    return UserAccountDaoHolder.userAccountDao.findAccount(userId)
}
