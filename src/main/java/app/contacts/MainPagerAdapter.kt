/*
 * Supplies three fragments, created once together with the adapter, as the pages of a
 * FragmentPagerAdapter in a fixed order.
 */
package app.contacts

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.conversation.ConversationListFragment
import app.ui.mine.MineFragment
import com.melsarix.android.lib.base.BaseViewModel
import ui.BaseFragment

class MainPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {

    /**
     * getItem returns these same instances on every call rather than new ones; position 0 is
     * ConversationListFragment.
     */
    private val pages: ArrayList<BaseFragment<out BaseViewModel, out ViewDataBinding>> =
        arrayListOf(ConversationListFragment(), ContactPageFragment(), MineFragment())

    override fun getCount(): Int {
        return pages.size
    }

    override fun getItem(position: Int): Fragment = pages[position]
}
