package app.chat.send

import app.chat.dbtasks.ContactDaoHolder
import com.galverex.chat.model.bean.Contact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Contacts by address, kept in memory for the lists and the chat screens. Whoever writes a
 * contact to the database puts it here too.
 */
object ContactCache {

    val contacts = HashMap<String, Contact>()

    /**
     * The cached contact, else the stored one (then cached), else a stand-in that only carries the
     * address (empty avatar, not a friend), which is not cached.
     */
    suspend fun getContact(address: String): Contact {
        contacts[address]?.let { cached ->
            // A contact cached right after its insert has no row id yet (0): it takes the stored
            // row's id, so that a later update of it reaches that row.
            if (cached.id != 0) return cached
            val row = withContext(Dispatchers.IO) { ContactDaoHolder.contactDao.findContact(address) }
            if (row != null) cached.id = row.id
            return cached
        }
        val stored = withContext(Dispatchers.IO) {
            ContactDaoHolder.contactDao.findContact(address)
        }
        if (stored != null) {
            putContact(address, stored)
            return stored
        }
        return Contact(ByteArray(0), nickName = address, addr = address, isFriend = false)
    }

    fun putContact(address: String, contact: Contact) {
        contacts[address] = contact
    }

    fun put(address: String, contact: Contact) = putContact(address, contact)
}
