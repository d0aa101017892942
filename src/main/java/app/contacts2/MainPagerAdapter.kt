package app.contacts2

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.b0_2
import androidx.fragment.app.g0_2
import app.conversation.ConversationListFragment
import app.contacts.ContactPageFragment
import app.ui.mine.MineFragment
import com.melsarix.android.lib.base.BaseViewModel
import ui.BaseFragment

class MainPagerAdapter(fm: b0_2): g0_2(fm) {

    /**
     * Page order is fixed as conversations, contacts, then mine. The fragments are created once
     * for each adapter instance, and c() follows this list's size.
     */
    private val pages: ArrayList<BaseFragment<out BaseViewModel, out ViewDataBinding>> =
        arrayListOf(ConversationListFragment(), ContactPageFragment(), MineFragment())

    override fun c(): Int {
        return pages.size
    }
}
