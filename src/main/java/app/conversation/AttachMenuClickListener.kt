/*
 * Handles choices from the two-entry more-actions menu. Position 0 opens contact search. Any other
 * position opens group creation for VIP users, and non-VIP users get a become-VIP popup instead.
 */
package app.conversation

import com.galverex.chat.GalverexApp
import com.galverex.chat.ui.activity.groupchat.GroupChatCreateActivity
import com.galverex.chat.ui.activity.search.SearchContactActivity
import com.galverex.chat.view.pop.BecomeVipPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener

class AttachMenuClickListener (private val fragment: ConversationListFragment): OnSelectListener {
    override fun onSelect(position: Int, text: String) {
        if (position == 0) {
            fragment.openActivity(SearchContactActivity::class.java)
        } else {
            // The VIP status is read on every pick, so a change takes effect on the next selection
            // without rebuilding the menu.
            val version = GalverexApp.getInstance().isVip()
            if (version) {
                fragment.openActivity(GroupChatCreateActivity::class.java)
            } else {
                XPopup.Builder(fragment.requireHostActivity)
                    .asCustom(BecomeVipPop(fragment.requireHostActivity))
                    .show()
            }
        }
    }
}
