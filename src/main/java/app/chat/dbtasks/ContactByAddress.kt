/*
 * Looks up one stored contact by its key through the contact DAO, either as a withContext block or
 * called directly.
 */
package app.chat.dbtasks

import app.chat.dbtasks.ContactDaoHolder.contactDao
import com.galverex.chat.model.bean.Contact
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ContactByAddress(val contactKey: String, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Contact? {
    suspend operator fun invoke() = contactDao.findContact(contactKey)

    /**
     * The block form ignores its scope and runs the same lookup as the direct call.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
