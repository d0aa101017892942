/*
 * Clears a contact's selection, tells the adapter's listener, then redraws the row at the
 * construction-time position.
 */
package app.contacts

import android.view.View
import com.galverex.chat.model.bean.Contact

class DeselectClickListener(val adapter: SelectableContactAdapter, val contact: Contact, val position: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        contact.isSelected = false
        adapter.listener?.onDelete(position, contact)
        adapter.notifyItemChanged(position)
    }

}
