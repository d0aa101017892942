package app.chat.dbtasks

import com.galverex.chat.model.bean.Contact

class ContactsInsert(
    private val contacts: Array<Contact>
) {
    suspend fun execute() {
        // The spread passes the array as varargs; an empty array passes no contacts.
        ContactDaoHolder.contactDao.update(*contacts)
    }
}
