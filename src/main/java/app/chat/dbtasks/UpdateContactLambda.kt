package app.chat.dbtasks

import com.galverex.chat.model.bean.Contact

class UpdateContactLambda(val contact: Contact) {
    suspend operator fun invoke() {
        val contactDao = contactDao
        // Hands the contact to contactDao.insert and returns nothing to the caller.
        contactDao.insert(contact)

    }
}
