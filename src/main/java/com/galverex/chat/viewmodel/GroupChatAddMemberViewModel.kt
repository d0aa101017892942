package com.galverex.chat.viewmodel

import android.graphics.BitmapFactory
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import app.call.UpdateChatGroupEvent
import app.chat.actions.GroupMemberAvatarLoader
import app.chat.bridge.AddGroupMembersTask
import app.chat.dbtasks.UpdateGroups
import app.chat.dbtasks.LoadContactsLambda
import app.chat.send.AvatarCache
import app.chat.send.ContactSync
import app.livedata.SingleEventLiveData
import binding.BindingAction
import binding.BindingCommand
import com.galverex.chat.BR
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.model.bean.GroupInfo
import com.melsarix.android.lib.base.BaseViewModel
import com.melsarix.android.lib.utils.toast
import coroutine.launchRequest
import json.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import org.greenrobot.eventbus.EventBus

/**
 * Adds the selected friends to [groupChat]: the friends not yet in the group are offered, the
 * avatars of the picked ones are shown in [items], and addMemberCommand adds them.
 */
class GroupChatAddMemberViewModel : BaseViewModel() {

    lateinit var groupChat: GroupInfo

    /**
     * Friends who are not in the group yet; the picked ones are marked selected.
     */
    val contacts: MutableList<Contact> = ArrayList()

    /**
     * Posted once [contacts] is loaded.
     */
    val contactsLoadedEvent = SingleEventLiveData<Any>()

    @JvmField
    val items = DiffObservableList<GroupMemberAvatarLoader>(object : DiffUtil.ItemCallback<GroupMemberAvatarLoader>() {
        override fun areItemsTheSame(oldItem: GroupMemberAvatarLoader, newItem: GroupMemberAvatarLoader) =
            oldItem.contact.addr == newItem.contact.addr

        override fun areContentsTheSame(oldItem: GroupMemberAvatarLoader, newItem: GroupMemberAvatarLoader) =
            oldItem.contact.addr == newItem.contact.addr
    })

    @JvmField
    val itemBinding: ItemBinding<GroupMemberAvatarLoader> =
        ItemBinding.of(BR.item, R.layout.item_group_chat_add_member_icon)

    @JvmField
    val addMemberCommand = BindingCommand<Any>(BindingAction {
        val members = contacts.filter { it.isSelected }.map { it.addr }
        // With nothing picked the command does nothing.
        if (members.isEmpty()) {
            return@BindingAction
        }
        viewModelScope.launchRequest({
            withContext(Dispatchers.IO) {
                AddGroupMembersTask.run(groupChat.gid, JsonUtil.toJson(members).toByteArray())
            }
            val groupMembers = HashMap(groupChat.members)
            members.forEach { groupMembers[it] = false }
            groupChat.members = groupMembers
            // The group avatar is rebuilt from the owner followed by the members.
            val pubList = groupChat.members.keys.toMutableList()
            pubList.add(0, groupChat.owner)
            groupChat.avatar = ContactSync.collectContactPayload(pubList, false)
            AvatarCache.put(
                groupChat.gid,
                BitmapFactory.decodeByteArray(groupChat.avatar, 0, groupChat.avatar.size)
            )
            withContext(Dispatchers.IO, UpdateGroups(arrayOf(groupChat)))
            EventBus.getDefault().post(UpdateChatGroupEvent())
            finish()
        }, { it.message?.let { message -> toast(message) } }, { showLoading() }, { dismissLoading() })
    })

    /**
     * Loads the friends that can still be added.
     */
    fun loadContacts() {
        viewModelScope.launch {
            val all = withContext(Dispatchers.IO, LoadContactsLambda()) as Iterable<Contact>
            contacts.clear()
            all.filter { it.isFriend && it.addr != groupChat.owner && !groupChat.members.containsKey(it.addr) }
                .forEach {
                    it.isSelected = false
                    contacts.add(it)
                }
            contactsLoadedEvent.value = null
        }
    }

    /**
     * Picks or unpicks [contact] and shows the picked avatars.
     */
    fun toggle(contact: Contact) {
        contact.isSelected = !contact.isSelected
        items.update(contacts.filter { it.isSelected }.map { GroupMemberAvatarLoader(this, it) })
    }
}
