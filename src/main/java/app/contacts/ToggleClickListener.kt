/*
 * Flips a contact's selection, redraws the row at the construction-time position, then tells the
 * adapter's toggle listener.
 */
package app.contacts

import android.view.View
import com.galverex.chat.model.bean.Contact

class ToggleClickListener(val adapter: ContactSelectAdapter, val contact: Contact, val position: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        contact.isSelected = !contact.isSelected
        adapter.notifyItemChanged(position)
        adapter.listener?.onToggle(position, contact)
    }

}
