/*
 * Lists the contacts marked as friends from the contact DAO, sorted, in a vertical RecyclerView.
 * Tapping a row opens AuthorizationFriendDaysActivity with the tapped Contact under the "contact"
 * key, which that screen requires.
 */
package com.galverex.chat.ui.activity.authorization

import android.content.Intent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.viewmodel.AuthorizationFriendListViewModel
import com.melsarix.android.lib.base.BaseViewModel
import app.contacts.ContactListAdapter
import app.chat.dbtasks.ContactDaoHolder
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BaseActivity
import util.ContactSorter

/**
 * The base class is given the plain BaseViewModel type, so the list view model is reached through
 * viewModelLazy rather than viewModel.
 */
class AuthorizationFriendListActivity : BaseActivity<BaseViewModel, ViewDataBinding>(R.layout.activity_authorization_friend) {

    private val viewModelLazy: AuthorizationFriendListViewModel by viewModel()
    private val adapterLazy by lazy { ContactListAdapter() }
    /**
     * The adapter is built lazily on first access, which happens in initView.
     */
    private val adapter: ContactListAdapter get() = adapterLazy
    /**
     * This one list instance is cleared and refilled on each database emission and is the same
     * list passed to the adapter.
     */
    private var contacts: MutableList<Contact> = mutableListOf()

    override fun getViewModel(): BaseViewModel {
        return viewModelLazy
    }

    override fun initView() {
        viewModelLazy.text.set(getString(R.string.contact_list))

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.friendRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.friendRecyclerView).adapter = adapter
        adapter.itemClickListener = object : ContactListAdapter.ItemClickListener {
            override fun onItemClick(position: Int, contact: Contact) {
                val intent = Intent(this@AuthorizationFriendListActivity, AuthorizationFriendDaysActivity::class.java)
                // The key must match the one AuthorizationFriendDaysActivity reads with
                // getParcelableExtra.
                intent.putExtra("contact", contact)
                startActivity(intent)
            }
        }
    }

    override fun initListener() {
        val dao = ContactDaoHolder.contactDao
        // Each emission first clears the list; a null emission leaves it empty without calling
        // setContacts.
        dao.observeContacts().observe(this) { newContacts ->
            contacts.clear()
            newContacts?.let {
                val list = it.filter { contact -> contact.isFriend }
                contacts.addAll(list)
                // The list is sorted in place before the adapter gets it.
                ContactSorter.sort(contacts)
                adapter.setContacts(contacts)
            }
        }
    }

    override fun initData() {

    }

    override fun getStatusBarMode(): Int {
        return styleWhite
    }

    override fun getVariableId(): Int {
        return 2
    }
}
