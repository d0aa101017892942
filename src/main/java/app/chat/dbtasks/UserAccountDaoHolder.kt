/*
 * Holds the account DAO that the insert, query and update tasks read; set it before use.
 */
package app.chat.dbtasks

import app.chat.dao.UserAccountDao

object UserAccountDaoHolder {
    lateinit var userAccountDao: UserAccountDao
}
