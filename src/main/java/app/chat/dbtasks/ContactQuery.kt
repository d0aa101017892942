/*
 * Looks up the name tuple for one fixed contact key through the contact DAO, and the result may be
 * null.
 */
package app.chat.dbtasks

import com.galverex.chat.model.bean.NameTuple
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ContactQuery(private val contactKey: String, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> NameTuple? {
    /**
     * Throws UninitializedPropertyAccessException if contactDao has not been assigned yet.
     */
    suspend fun execute()= ContactDaoHolder.contactDao.findNameTuple(contactKey)

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend operator fun invoke() = execute()
}
