/*
 * Shows the user's friend contacts in an indexed, scrollable list and returns the tapped contact's
 * address to the calling screen. The contact store observer clears the shared contacts list,
 * refills it with friends only, assigns index tags and hands that one list to both the index
 * decoration and the adapter. The side bar reads the same list to find where to scroll. The
 * observer and side bar both dereference indexDecoration and layoutManager, so initView must
 * create them before either callback runs.
 */
package com.galverex.chat.ui.activity.conversation

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animator.ListItemAnimator
import app.chat.dbtasks.ContactDaoHolder
import app.contacts.IndexTagDecoration
import app.contacts.ContactListAdapter
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.view.contacts.SideBar
import com.galverex.chat.viewmodel.IDCardViewModel
import com.melsarix.android.lib.base.BaseViewModel
import contactindex.ContactIndexUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BaseActivity

class IDCardActivity : BaseActivity<BaseViewModel, ViewDataBinding>(2131492934) {
    private val viewModel: IDCardViewModel by viewModel()
    private val contactAdapter by lazy { ContactListAdapter() }
    private var indexDecoration: IndexTagDecoration? = null
    /**
     * Single list shared by the observer, the side bar lookup, the decoration and the adapter, so
     * positions found by the side bar match the rows on screen.
     */
    private val contacts = mutableListOf<Contact>()
    private var layoutManager: LinearLayoutManager? = null

    override fun getViewModel(): BaseViewModel = viewModel

    override fun getStatusBarMode(): Int = STATUS_BAR_BLACK

    override fun initVariableId(): Int = 2

    override fun initData() {
    }

    override fun initListener() {
        // On a null emission the list is only cleared, and neither the decoration nor the adapter
        // is called.
        ContactDaoHolder.contactDao.observeContacts().observe(this) {
            contacts.clear()
            it?.let {
                val friends = it.filter { it.isFriend() }
                contacts.addAll(friends)
                // Tags are assigned before getIndexTags reads them and before the side bar
                // compares against contact.indexTag.
                ContactIndexUtils.updateIndexTags(contacts)
                val indexTags = ContactIndexUtils.getIndexTags(contacts)
                indexDecoration!!.contacts = contacts
                indexDecoration!!.currentTag = indexTags
                contactAdapter.setContacts(contacts)
            }
        }
    }

    override fun initView() {
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val contactsRecyclerView = findViewById<RecyclerView>(R.id.contactsRecyclerView)
        contactsRecyclerView.layoutManager = layoutManager
        contactsRecyclerView.setHasFixedSize(true)
        indexDecoration = IndexTagDecoration(this)
        contactsRecyclerView.addItemDecoration(indexDecoration!!)
        contactsRecyclerView.itemAnimator =
            ListItemAnimator(contactsRecyclerView)
        contactsRecyclerView.adapter = contactAdapter
        // Scans for the first contact whose indexTag equals the tapped tag and puts it at the top
        // with offset 0; for tags A, A, B, tapping B scrolls to position 2. An empty or null tag,
        // or no match, leaves the list where it is.
        findViewById<SideBar>(R.id.sideBar).setIndexChangeListener(object : SideBar.IndexChangeListener {
            override fun onIndexChange(indexTag: String?) {
                if (!TextUtils.isEmpty(indexTag)) {
                    if (contacts.size > 0) {
                        for (i in contacts.indices) {
                            if (indexTag == contacts[i].indexTag) {
                                layoutManager!!.scrollToPositionWithOffset(i, 0)
                                return
                            }
                        }
                    }
                }
            }
        })
        // The result carries the contact's addr under the extra key "id".
        contactAdapter.listener = object : ContactListAdapter.ItemClickListener {
            override fun onItemClick(pos: Int, contact: Contact) {
                val intent = Intent()
                intent.putExtra("id", contact.addr)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
