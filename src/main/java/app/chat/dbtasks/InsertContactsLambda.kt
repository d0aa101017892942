package app.chat.dbtasks

import com.galverex.chat.model.bean.Contact

class InsertContactsLambda(val contacts: Array<out Contact>) {
    suspend operator fun invoke() {
        val contactDao = contactDao
        // Spreads the array into the vararg call; an empty array passes no contacts.
        contactDao.delete2(*contacts)

    }


}
