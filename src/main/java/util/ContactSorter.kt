package util

import com.galverex.chat.model.bean.Contact
import contactindex.ContactIndexUtils

/**
 * Puts a contact list in index order (A-Z by shown name, "#" last), in place.
 */
object ContactSorter {
    @JvmStatic
    fun sort(contacts: MutableList<Contact>) {
        ContactIndexUtils.updateIndexTags(contacts)
    }
}
