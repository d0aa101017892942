package com.galverex.chat.ui.activity.groupchat

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CreateGroupChatBinding
import app.chat.actions.ApplyAccountToContactCoroutine
import app.chat.actions.ContactAvatarItem
import app.chat.actions.LoadFriendContactsCoroutine
import app.contacts.SelectableContactAdapter
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.view.pop.CreateGroupChatPop
import com.galverex.chat.viewmodel.CreateGroupChatViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BaseActivity

/**
 * Creates a group from the user's friends: friends with a running licence can be picked (the
 * picked ones show in the row above), an expired one can be refreshed; "Create group" asks for the
 * name and the view model creates the group and opens its conversation.
 */
class GroupChatCreateActivity : BaseActivity<CreateGroupChatViewModel, CreateGroupChatBinding>(R.layout.activity_create_group_chat),
    SelectableContactAdapter.SelectListener, CreateGroupChatPop.CreateGroupChatListener {

    @get:JvmName("viewModelByDelegate")
    private val viewModel: CreateGroupChatViewModel by viewModel()

    private val adapter by lazy { SelectableContactAdapter(this, ContactBalanceDiffCallback()) }

    private var namePop: BasePopupView? = null

    override fun getViewModel() = viewModel

    override fun getStatusBarMode(): Int = styleWhite

    override fun getBindingVariable(): Int = 2

    override fun initView() {
        viewModel.text.set(getString(R.string.create_group_title2))
        val contactList = findViewById<RecyclerView>(R.id.contact_rlv)
        contactList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        contactList.itemAnimator = null
        contactList.adapter = adapter
        adapter.listener = this
    }

    override fun initData() {
        viewModel.viewModelScope.launch {
            LoadFriendContactsCoroutine(viewModel).run()
        }
    }

    override fun initListener() {
        // The friends are loaded (or one was refreshed): the list shows the view model's contacts.
        viewModel.refreshEvent.observe(this) {
            adapter.submitList(viewModel.contacts.toList())
        }
        viewModel.errorCodeEvent.observe(this) { position ->
            adapter.submitList(viewModel.contacts.toList())
            adapter.notifyItemChanged(position)
        }
        // "Create group" asks for the group's name.
        viewModel.closeEvent.observe(this) {
            namePop = XPopup.Builder(this)
                .asCustom(CreateGroupChatPop(this, this))
                .show()
        }
    }

    override fun onSelect(position: Int, contact: Contact) {
        viewModel.selectedContacts.add(contact)
        viewModel.groupItems.add(ContactAvatarItem(viewModel, contact))
    }

    override fun onDelete(position: Int, contact: Contact) {
        val index = viewModel.selectedContacts.indexOf(contact)
        if (index >= 0) {
            viewModel.selectedContacts.removeAt(index)
            viewModel.groupItems.removeAt(index)
        }
    }

    /**
     * An expired friend is looked up again; a renewed licence makes the row selectable.
     */
    override fun onRefresh(position: Int, contact: Contact) {
        viewModel.viewModelScope.launch {
            ApplyAccountToContactCoroutine(viewModel, contact.addr, position).run()
        }
    }

    override fun createGroup(name: String) {
        namePop?.dismiss()
        viewModel.createGroup(name, viewModel.contacts)
    }

    override fun onCancel() {
        namePop?.dismiss()
    }
}
