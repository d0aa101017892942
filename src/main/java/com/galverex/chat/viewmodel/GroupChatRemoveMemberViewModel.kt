/*
 * Drives removing members from a group chat: contacts holds the candidates with their selection
 * flags, and removeMemberCommand turns the selected ones into a list of addr values and launches a
 * GroupChatSaveMembers request. If the removal would leave fewer than two contacts, it raises
 * tooFewMembersEvent and sends nothing; removeMembers then launches a request built on
 * RemoveGroupLambda instead. Both requests pass the same error, refresh and dismiss actions, and
 * every action object is given this view model, so they all share its fields.
 */
package com.galverex.chat.viewmodel

import app.chat.actions.GroupChatLoadMembers
import app.chat.actions.GroupChatSaveMembers
import app.chat.actions.GroupRemoveMemberDismissAction
import app.chat.actions.GroupRemoveMemberRefresh
import app.chat.actions.RemoveGroupLambda
import app.chat.actions.RemoveMemberErrorHandler
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import binding.BindingAction
import binding.BindingCommand
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.model.bean.GroupInfo
import com.melsarix.android.lib.base.BaseViewModel
import coroutine.launchRequest
import app.livedata.SingleEventLiveData

class GroupChatRemoveMemberViewModel : BaseViewModel() {
    val contacts: MutableList<Contact> = ArrayList()
    /**
     * Must be assigned before any read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var groupChat: GroupInfo
    val removeSuccessEvent: SingleEventLiveData<Any> = SingleEventLiveData<Any>()
    val tooFewMembersEvent: SingleEventLiveData<Any> = SingleEventLiveData<Any>()
    @JvmField
    val removeMemberCommand: BindingCommand<Any> = BindingCommand(BindingAction { //减人
        val selectedContacts =
            contacts.filter { contact -> contact.isSelected }
        val members = selectedContacts.map { contact -> contact.addr }
        // With nothing selected the command returns without raising an event or starting a
        // request.
        if (members.isEmpty()) {
            return@BindingAction
        }
        //群聊人数不能少于2个人
        if (contacts.size - members.size < 2) {
            // The event carries no payload. For example, 3 contacts with 2 selected leaves 3 - 2 =
            // 1, so it stops here; 4 contacts with 2 selected leaves 2 and goes on to the request.
            tooFewMembersEvent.value = null
            return@BindingAction
        }
        viewModelScope.launchRequest(
            GroupChatSaveMembers(this, members, null),
            RemoveMemberErrorHandler(this),
            GroupRemoveMemberRefresh(this),
            GroupRemoveMemberDismissAction(this)
        )
    })

    /**
     * Lists the group's members from groupChat, none selected; removeSuccessEvent then shows them.
     */
    fun loadMembers() {
        // The coroutine belongs to viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            GroupChatLoadMembers(this@GroupChatRemoveMemberViewModel)
        }
    }

    /**
     * Confirmed after tooFewMembersEvent: fewer than two members would remain, so the group is
     * dismissed instead.
     */
    fun removeMembers() {
        viewModelScope.launchRequest(
            { RemoveGroupLambda(this@GroupChatRemoveMemberViewModel).invoke() },
            RemoveMemberErrorHandler(this),
            GroupRemoveMemberRefresh(this),
            GroupRemoveMemberDismissAction(this)
        )
    }
}
