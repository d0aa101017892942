package app.chat.dbtasks

import app.chat.dbtasks.ContactDaoHolder.contactDao
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class QueryContactByKeyLambda(val key: String, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> ByteArray? {

    /**
     * Passes the key unchanged to getAvatar; an empty key is not rejected here.
     */
    suspend operator fun invoke() = contactDao.getAvatar(key)

    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
