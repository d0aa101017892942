/*
 * Loads the list of contacts from contactDao, either called directly or run as a coroutine body
 * that ignores its scope.
 */
package app.chat.dbtasks

import com.galverex.chat.model.bean.Contact
import app.chat.dbtasks.ContactDaoHolder.contactDao
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class LoadContactsLambda(continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> List<Contact> {
    suspend operator fun invoke(): List<Contact> {
        return contactDao.getContacts()

    }

    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
