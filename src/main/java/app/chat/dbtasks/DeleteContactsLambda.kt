/*
 * Deletes the given contacts through contactDao, either directly or as a coroutine body that takes
 * a CoroutineScope.
 */
package app.chat.dbtasks

import com.galverex.chat.model.bean.Contact
import app.chat.dbtasks.ContactDaoHolder.contactDao
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class DeleteContactsLambda(val contacts: Array<out Contact?>, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    suspend operator fun invoke() {
        // Null entries are dropped first, so an array of only nulls reaches delete with no
        // arguments.
        contactDao.delete(*contacts.filterNotNull().toTypedArray())

    }

    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
