package app.contacts

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.call.BindingChangedEvent
import app.chat.actions.LoadBindingAddressesJob
import call.CallConfirmedEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animator.ListItemAnimator
import app.binding.ContactListBinding
import app.chat.dbtasks.ContactDaoHolder
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.ui.activity.contact.ContactDetailActivity
import com.galverex.chat.ui.activity.search.SearchContactActivity
import com.galverex.chat.view.contacts.SideBar
import com.galverex.chat.viewmodel.ContactListViewModel
import contactindex.ContactIndexUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BaseFragment

/**
 * The Contacts tab: the groups entry and the pending address-binding requests on top (bound by
 * ContactListBinding), then the friends in index order with the letter strip beside them; a tap on
 * a friend opens their details.
 */
class ContactPageFragment : BaseFragment<ContactListViewModel, ContactListBinding>(R.layout.fragment_contact_list) {

    private val contactListViewModel by viewModel<ContactListViewModel>()
    private val contactAdapter by lazy { ContactListAdapter() }
    private var indexDecoration: IndexTagDecoration? = null
    private val contacts = mutableListOf<Contact>()
    private var layoutManager: LinearLayoutManager? = null

    override fun getViewModel(): ContactListViewModel = contactListViewModel

    override fun getLayoutResId(): Int = 2

    override fun initView() {
        layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        val contactsRecyclerView = binding.root.findViewById<RecyclerView>(R.id.contactsRecyclerView)
        contactsRecyclerView.layoutManager = layoutManager
        indexDecoration = IndexTagDecoration(mActivity)
        contactsRecyclerView.addItemDecoration(indexDecoration!!)
        contactsRecyclerView.itemAnimator = ListItemAnimator(contactsRecyclerView)
        contactsRecyclerView.adapter = contactAdapter
        binding.root.findViewById<SideBar>(R.id.sideBar).setIndexChangeListener(object : SideBar.IndexChangeListener {
            override fun onIndexChange(indexTag: String?) {
                if (TextUtils.isEmpty(indexTag)) return
                // Scrolls to the first friend with the tapped tag; a tag with no friend does nothing.
                for (i in contacts.indices) {
                    if (indexTag == contacts[i].indexTag) {
                        layoutManager!!.scrollToPositionWithOffset(i, 0)
                        return
                    }
                }
            }
        })
        contactAdapter.listener = object : ContactListAdapter.ItemClickListener {
            override fun onItemClick(position: Int, contact: Contact) {
                val intent = Intent(mActivity, ContactDetailActivity::class.java)
                intent.putExtra("id", contact.addr)
                startActivity(intent)
            }
        }
    }

    override fun initData() {
        // Rebuilt on every change of the contacts table.
        ContactDaoHolder.contactDao.observeContacts().observe(viewLifecycleOwner) {
            contacts.clear()
            it?.let {
                contacts.addAll(it.filter { contact -> contact.isFriend })
                ContactIndexUtils.updateIndexTags(contacts)
                indexDecoration!!.contacts = contacts
                indexDecoration!!.currentTag = ContactIndexUtils.getIndexTags(contacts)
            }
            contactAdapter.setContacts(contacts)
        }
    }

    /**
     * The pending address-binding requests are loaded again when the core reports a change of the
     * bindings (BindingChangedEvent) and when the user has answered a request (CallConfirmedEvent).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bindingsChanged(event: BindingChangedEvent) = reloadBindings()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bindingConfirmed(event: CallConfirmedEvent) = reloadBindings()

    private fun reloadBindings() {
        getViewModel().viewModelScope.launch(block = LoadBindingAddressesJob(getViewModel(), null))
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun initListener() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The title bar's right icon: find a new friend.
        getViewModel().finishEvent.observe(viewLifecycleOwner) {
            openActivity(SearchContactActivity::class.java)
        }
    }
}
