package contactindex

import android.text.TextUtils
import com.galverex.chat.model.bean.Contact

/**
 * Index tags of a contact list: the upper-case first letter of the shown name (alias, else
 * nickname), "#" for anything else.
 */
object ContactIndexUtils {

    /**
     * Gives every contact its tag and sorts the list by tag ("#" last), then by name, so that
     * contacts with one tag follow each other.
     */
    @JvmStatic
    fun updateIndexTags(contacts: MutableList<Contact>) {
        for (contact in contacts) {
            val name = if (TextUtils.isEmpty(contact.alias)) contact.nickName else contact.alias
            val first = name.trim().firstOrNull()?.uppercaseChar()
            contact.indexTag = if (first != null && first in 'A'..'Z') first.toString() else "#"
        }
        contacts.sortWith(compareBy<Contact>({ it.indexTag == "#" }, { it.indexTag }, {
            (if (TextUtils.isEmpty(it.alias)) it.nickName else it.alias).lowercase()
        }))
    }

    /**
     * The distinct tags of the (tagged, sorted) list in order, as one string, e.g. "ABK#".
     */
    @JvmStatic
    fun getIndexTags(contacts: List<Contact>): String {
        val tags = StringBuilder()
        for (contact in contacts) {
            if (!tags.contains(contact.indexTag)) {
                tags.append(contact.indexTag)
            }
        }
        return tags.toString()
    }
}
