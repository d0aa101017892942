/*
 * Sends a batch of contacts to the contact DAO's update in one call, built from an array that may
 * hold nulls or from varargs.
 */
package app.chat.dbtasks

import com.galverex.chat.model.bean.Contact
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ContactsUpdate(
    private val contacts: Array<out Contact?>,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    constructor(vararg contacts: Contact) : this(contacts, null)

    suspend fun execute() {
        // Nulls are dropped before spreading, so [a, null, b] updates only a and b, and an
        // all-null array calls update with no arguments.
        ContactDaoHolder.contactDao.update(*contacts.filterNotNull().toTypedArray())
    }

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
