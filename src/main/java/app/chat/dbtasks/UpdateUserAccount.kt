package app.chat.dbtasks

import com.galverex.chat.model.bean.UserAccount

suspend fun updateUserAccount(account: UserAccount) {
    UserAccountDaoHolder.userAccountDao.update(account)
}
