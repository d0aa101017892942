/*
 * Forwards a refresh tap to the adapter's listener with the position and contact fixed at
 * construction.
 */
package app.contacts

import android.view.View
import com.galverex.chat.model.bean.Contact

class RefreshClickListener(val adapter: SelectableContactAdapter, val position: Int, val contact: Contact): View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener?.onRefresh(position, contact)
    }

}
