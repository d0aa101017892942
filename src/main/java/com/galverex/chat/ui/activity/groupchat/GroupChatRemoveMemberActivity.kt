/*
 * Shows a group's members in a list and runs member removal through
 * GroupChatRemoveMemberViewModel. initData takes the GroupInfo passed in the intent, stores it on
 * the view model and asks it to load the members, while initView connects the RecyclerView to a
 * ContactSelectAdapter. After that, the view model's events drive the screen. A too-few-members
 * event opens a confirm dialog whose confirm button calls removeMembers, and a remove-success
 * event sends the view model's contact list back to the adapter.
 */
package com.galverex.chat.ui.activity.groupchat

import app.contacts.ContactSelectAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseBinding
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.model.bean.GroupInfo
import com.galverex.chat.viewmodel.GroupChatRemoveMemberViewModel
import com.lxj.xpopup.impl.ConfirmPopupView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.lxj.xpopup.interfaces.OnConfirmListener
import org.koin.androidx.viewmodel.ViewModelOwner
import popup.PopupConfig
import ui.BaseActivity

class GroupChatRemoveMemberActivity :
    BaseActivity<GroupChatRemoveMemberViewModel, BaseBinding>(
        layoutResId = R.layout.activity_group_chat_remove_member
    ), ContactSelectAdapter.ToggleListener {

    /**
     * The adapter is built on first use with ContactAddressDiffCallback, so rows are matched by
     * address and redrawn only when the nickname differs.
     */
    private val adapterLazy =
        lazy {
            ContactSelectAdapter(this, ContactAddressDiffCallback())
        }
    private val adapter by adapterLazy

    /**
     * The view model is resolved through Koin and scoped to this activity's viewModelStore, so it
     * survives configuration changes along with the activity.
     */
    private val viewModelLazy =
        lazy(LazyThreadSafetyMode.NONE) {
            getViewModel(null, null, {
                ViewModelOwner(viewModelStore, this)
            }, GroupChatRemoveMemberViewModel::class, null)
        }
    @get:JvmName("viewModelByDelegate")
    private val viewModel: GroupChatRemoveMemberViewModel by viewModelLazy

    override fun getViewModel() = viewModel

    /**
     * The view is looked up again with findViewById on every access rather than being cached.
     */
    private val memberRv get() = findViewById<RecyclerView>(R.id.memberRv)

    override fun getStatusBarMode() = styleWhite

    override fun getBindingVariable() = 2

    override fun initData() {
        val groupChat = intent.getParcelableExtra<GroupInfo>("group_chat")
        // The intent must carry a GroupInfo under "group_chat"; if it does not, the non-null
        // assertion throws before any members load.
        viewModel.groupChat = groupChat!!
        viewModel.loadMembers()
    }

    override fun initListener() {
        viewModel.tooFewMembersEvent.observe(this) {
            val title = getString(R.string.tip)
            val content = getString(R.string.group_chat_member_less_2)
            val confirmListener = object : OnConfirmListener {
                override fun onConfirm() {
                    // Removal goes ahead only when the user confirms this dialog.
                    viewModel.removeMembers()
                }
            }
            val config = PopupConfig()
            config.dismissOnTouchOutside = true
            val popupView = ConfirmPopupView(this, 0)
            popupView.setTitleContent(title, content, null)
            popupView.setCancelText(null)
            popupView.setConfirmText(null)
            popupView.setListener(confirmListener, null)
            // The cancel button stays visible, so the user can back out of the removal.
            popupView.isHideCancel = false
            popupView.popupInfo = config
            popupView.show()
        }
        viewModel.removeSuccessEvent.observe(this) {
            // submitList diffs the new list against the current one, so only rows whose address or
            // nickname changed are updated.
            adapter.submitList(viewModel.contacts)
        }
    }

    override fun initView() {
        viewModel.text.set(getString(R.string.removeMembers))

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false).apply {
            setOrientation(1)
        }
        memberRv.layoutManager = layoutManager
        memberRv.clearAnimation()
        // With no item animator, rows update in place without change animations.
        memberRv.itemAnimator = null
        memberRv.setHasFixedSize(true)
        memberRv.adapter = adapter
        adapter.setClickItemListener(this)
    }

    override fun onToggle(index: Int, member: Contact) {

    }
}
