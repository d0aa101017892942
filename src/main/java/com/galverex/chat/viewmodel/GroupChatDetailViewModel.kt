/*
 * Backs the group detail screen around groupInfo. Rename and remove-members put that group in a
 * Bundle and navigate. QR, leave and dismiss post one-shot events for the activity, and the copy
 * command puts the group id on the clipboard. isOwner decides which confirmation event the manage
 * command posts. The activity refills the member grid through MemberList.setList. The mute switch
 * goes through MuteSwitchListener, which updates isAdmin and launches a request built from
 * GroupDetailCoroutine and its error and retry helpers.
 */
package com.galverex.chat.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.appctx.AppContextHolder
import app.chat.actions.GroupChatDetailInitializer
import app.livedata.SingleEventLiveData
import binding.BindingAction
import binding.BindingCommand
import binding.BindingConsumer
import com.galverex.chat.BR
import com.galverex.chat.R
import com.galverex.chat.model.bean.GroupInfo
import com.galverex.chat.ui.activity.groupchat.ChangeGroupNameActivity
import com.galverex.chat.ui.activity.groupchat.GroupChatRemoveMemberActivity
import com.melsarix.android.lib.base.BaseViewModel
import coroutine.launchRequest
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * Group details: members grid, rename, remove members, mute, QR, copy ID and leaving (member) or
 * dismissing (owner) the group.
 */
class GroupChatDetailViewModel : BaseViewModel() {

    @JvmField
    val groupInfo = MutableLiveData<GroupInfo?>()
    /**
     * Same LiveData object as groupInfo, so a write through either reaches observers of both.
     */
    val groupDetail: MutableLiveData<GroupInfo?> = groupInfo

    @JvmField
    val isOwner = MutableLiveData<Boolean>(false)

    /**
     * The mute switch's state.
     */
    @JvmField
    val isAdmin = MutableLiveData<Boolean>(false)

    /**
     * Confirm-and-dismiss for the owner, confirm-and-leave for a member.
     */
    val ownerActionEvent = SingleEventLiveData<Any>()
    val memberActionEvent = SingleEventLiveData<Any>()

    /**
     * Posted once the group was dismissed or left.
     */
    val refreshEvent = MutableLiveData<Any>()

    /**
     * Shows the group's QR code.
     */
    val qrCodeEvent = SingleEventLiveData<Any>()

    /**
     * The member grid; the activity replaces its content with setList.
     */
    @JvmField
    val adapter = MemberList()

    @JvmField
    val itemBinding: ItemBinding<GroupChatDetailInitializer> =
        ItemBinding.of(BR.item, R.layout.item_group_chat_detail_icon)

    @JvmField
    val removeMemberCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        // Passes groupInfo's current value, which is null if it was never set, under the
        // "group_chat" key.
        bundle.putParcelable("group_chat", groupInfo.value)
        navigate(GroupChatRemoveMemberActivity::class.java, bundle)
    })

    @JvmField
    val showQrCommand = BindingCommand<Any>(BindingAction {
        qrCodeEvent.value = null
    })

    @JvmField
    val muteCommand = BindingCommand<Boolean>(null, MuteSwitchListener(this))

    @JvmField
    val changeNameCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        // This screen receives the group under "group_info".
        bundle.putParcelable("group_info", groupInfo.value)
        navigate(ChangeGroupNameActivity::class.java, bundle)
    })

    @JvmField
    val manageMembersCommand = BindingCommand<Any>(BindingAction {
        // A null isOwner counts as a member, so it posts the leave confirmation.
        if (isOwner.value == true) {
            ownerActionEvent.value = null
        } else {
            memberActionEvent.value = null
        }
    })

    @JvmField
    val copyGidCommand = BindingCommand<Any>(BindingAction {
        // Without a group or gid nothing is copied and no toast appears.
        groupInfo.value?.gid?.let {
            val clipboard = AppContextHolder.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("id", it))
            showToast(R.string.copy_success)
        }
    })

    /**
     * An observable list whose whole content can be replaced at once.
     */
    class MemberList : ObservableArrayList<GroupChatDetailInitializer>() {
        fun setList(list: List<GroupChatDetailInitializer>) {
            // Clearing and then adding replaces the whole content; an empty list just leaves the
            // grid empty.
            clear()
            addAll(list)
        }
    }

    /**
     * The mute switch: keeps the new state and saves the group (GroupDetailCoroutine).
     */
    class MuteSwitchListener(val viewModel: GroupChatDetailViewModel) : BindingConsumer<Boolean> {
        override fun accept(t: Boolean) {
            // A switch event that matches the stored state launches no request, so repeated
            // identical values save nothing.
            if (viewModel.isAdmin.value == t) {
                return
            }
            // Set before launching, so isAdmin already holds the new state when the request
            // starts.
            viewModel.isAdmin.value = t
            // The block and both helpers are built from this listener, and the view model's scope
            // runs the request.
            viewModel.viewModelScope.launchRequest(
                { GroupDetailCoroutine(this@MuteSwitchListener).run() },
                GroupDetailErrorHandler(this),
                GroupDetailRetryAction(this)
            )
        }
    }
}
