package com.galverex.chat.ui.activity.groupchat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.GroupChatAddMemberBinding
import app.contacts.ContactSelectAdapter
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.model.bean.GroupInfo
import com.galverex.chat.viewmodel.GroupChatAddMemberViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BaseActivity

/**
 * Adds friends to the group of the "group_chat" extra: the friends not in it yet are listed with a
 * check box, the picked ones show in the row above, and the view model's addMemberCommand adds them.
 */
class GroupChatAddMemberActivity : BaseActivity<GroupChatAddMemberViewModel, GroupChatAddMemberBinding>(R.layout.activity_group_chat_add_member),
    ContactSelectAdapter.ToggleListener {

    @get:JvmName("viewModelByDelegate")
    private val viewModel: GroupChatAddMemberViewModel by viewModel()

    private val adapter by lazy { ContactSelectAdapter(this, ContactSelectionDiffCallback()) }

    override fun getViewModel() = viewModel

    override fun getStatusBarMode(): Int = styleWhite

    override fun getBindingVariable(): Int = 2

    override fun initData() {
        // The "group_chat" extra is required; the !! throws without it.
        viewModel.groupChat = intent.getParcelableExtra<GroupInfo>("group_chat")!!
        viewModel.text.set(viewModel.groupChat.name)
        viewModel.loadContacts()
    }

    override fun initView() {
        val contactsRecyclerView = findViewById<RecyclerView>(R.id.contactsRecyclerView)
        contactsRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        contactsRecyclerView.itemAnimator = null
        contactsRecyclerView.adapter = adapter
        adapter.listener = this
    }

    override fun initListener() {
        viewModel.contactsLoadedEvent.observe(this) {
            adapter.submitList(viewModel.contacts.toList())
        }
    }

    /**
     * The row has already flipped the contact's mark; the view model's toggle flips it itself, so
     * it gets the contact as it was and refreshes the picked avatars.
     */
    override fun onToggle(position: Int, contact: Contact) {
        contact.isSelected = !contact.isSelected
        viewModel.toggle(contact)
    }
}
