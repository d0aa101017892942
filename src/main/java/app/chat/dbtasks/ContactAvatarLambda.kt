/*
 * Fetches the avatar stored for one contact key from contactDao.
 */
package app.chat.dbtasks

import app.chat.dbtasks.ContactDaoHolder.contactDao

class ContactAvatarLambda(val key: String) {

    suspend operator fun invoke() = contactDao.getAvatar(key)
}
