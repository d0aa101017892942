/*
 * Marks a contact selected only once, redraws its row, then tells the adapter's listener; taps on
 * an already selected contact do nothing.
 */
package app.contacts

import android.view.View
import com.galverex.chat.model.bean.Contact

class SelectClickListener(val adapter: SelectableContactAdapter, val contact: Contact, val position: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        if(!contact.isSelected) {
            contact.isSelected = true
            adapter.notifyItemChanged(position)
            adapter.listener?.onSelect(position, contact)
        }
    }

}
