/*
 * Inserts one contact through contactDao, either called directly or run as a coroutine body that
 * ignores its scope.
 */
package app.chat.dbtasks

import com.galverex.chat.model.bean.Contact
import app.chat.dbtasks.ContactDaoHolder.contactDao
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class InsertContactLambda(val contact: Contact, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    suspend operator fun invoke() {
        contactDao.insert(contact)

    }

    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
