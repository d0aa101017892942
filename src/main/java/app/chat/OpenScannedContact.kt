/*
 * Looks up a message's sender on the IO dispatcher and opens a contact screen for them: the detail
 * screen for a friend, otherwise the scan-success screen. Both screens receive the sender under
 * the key "id".
 */
package app.chat

import android.os.Bundle
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.model.bean.Message
import com.galverex.chat.ui.activity.contact.ContactDetailActivity
import com.galverex.chat.ui.activity.contact.ScanContactSuccessActivity
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import app.chat.dbtasks.ContactByAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OpenScannedContact(
    val activity: ConversationActivity,
    val message: Message
) {
    suspend operator fun invoke() {
        val op = ContactByAddress(message.from)
        // withContext runs op as its block on the IO dispatcher and casts the result, so a null
        // result is handled the same as a contact who is not a friend.
        val result =
            withContext(Dispatchers.IO, op)
                    as Contact?

        val contact: Contact? = result
        if (contact != null && contact.isFriend) {
            val bundle = Bundle()
            bundle.putString("id", message.from)
            activity.openActivity(
                ContactDetailActivity::class.java, bundle
            )
        } else {
            val bundle = Bundle()
            bundle.putString("id", message.from)
            activity.openActivity(
                ScanContactSuccessActivity::class.java, bundle
            )
        }
    }
}
