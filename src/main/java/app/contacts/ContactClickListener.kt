/*
 * Forwards a view click to the adapter's listener, passing the position and contact fixed at
 * construction.
 */
package app.contacts

import android.view.View
import com.galverex.chat.model.bean.Contact

class ContactClickListener(val adapter: ContactListAdapter,val position: Int, val contact: Contact): View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener?.onItemClick(position, contact)
    }

}
