package app.chat.dbtasks

import com.galverex.chat.model.bean.Contact

class LoadContactsLambda {
    suspend operator fun invoke(): MutableList<Contact> {
        // Returns the list from getContacts as is; an empty table gives whatever that call yields.
        val contactDao = contactDao
        return contactDao.getContacts()

    }
}
