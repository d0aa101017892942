/*
 * Checks a group-chat member selection and creates the group. The selected contacts' addresses go
 * to ChatLibWrapper.createGroup as JSON bytes. Their avatars and the creator's avatar are combined
 * by ChatLibWrapper.getGroupImage, and the resulting GroupInfo is stored through InsertGroup
 * before the conversation screen opens. The work runs in viewModelScope through launchRequest,
 * with ErrorToastHandler as its error block and showLoading and dismissLoading as its last two
 * blocks. groupItems and itemBinding feed a data-bound avatar list, and iconClickCommand signals a
 * close through closeEvent.
 */
package com.galverex.chat.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.viewModelScope
import app.appctx.AppContextHolder
import chat.ChatLibWrapper
import com.galverex.chat.BR
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.model.bean.GroupInfo
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.galverex.chat.utils.WalletHelper
import com.melsarix.android.lib.base.BaseViewModel
import com.melsarix.android.lib.utils.toast
import binding.BindingAction
import binding.BindingCommand
import app.chat.dbtasks.InsertGroup
import kotlinx.coroutines.Dispatchers
import app.chat.actions.ContactAvatarItem
import json.JsonUtil
import kotlinx.coroutines.withContext
import app.livedata.SingleEventLiveData
import logging.Logger
import me.tatarka.bindingcollectionadapter2.ItemBinding
import java.io.ByteArrayOutputStream
import coroutine.launchRequest

class CreateGroupChatViewModel : BaseViewModel() {

    var contacts: MutableList<Contact> = mutableListOf()
    val selectedContacts: MutableList<Contact> = mutableListOf()
    val closeEvent : SingleEventLiveData<Any> = SingleEventLiveData()
    val refreshEvent : SingleEventLiveData<Any> = SingleEventLiveData()
    val errorCodeEvent: SingleEventLiveData<Int> = SingleEventLiveData()

    @JvmField
    val groupItems: ObservableList<ContactAvatarItem> = ObservableArrayList()
    /**
     * Each ContactAvatarItem is bound to the item variable of the item_group_chat_icon layout.
     */
    @JvmField
    val itemBinding = ItemBinding.of<ContactAvatarItem>(BR.item, R.layout.item_group_chat_icon)

    @JvmField
    val iconClickCommand = BindingCommand<Any>(BindingAction {
        closeEvent.value = null
    })

    /**
     * A null contactList does nothing. Otherwise only contacts with isSelected count, and 2 to 50
     * of them inclusive are needed: 1 selected shows the minimum toast, 51 shows the maximum
     * toast, and 3 go on to create the group.
     */
    fun createGroup(name: String, contactList: List<Contact>?) {
        contactList?.let { contacts ->
            val members = contacts.filter { it.isSelected }.toMutableList()
            val memberAddresses = members.map { it.addr }.toMutableList()
            when {
                memberAddresses.size < 2 -> showToast(R.string.group_participants_minimum)
                memberAddresses.size > 50 -> showToast(R.string.group_participants_maximum)
                else -> {
                    viewModelScope.launchRequest({
                        withContext(Dispatchers.IO) {
                            val groupIdHex = ChatLibWrapper.createGroup(name,
                                JsonUtil.toJson(memberAddresses).toByteArray())
                            Logger.debug("Group ID:$groupIdHex")
                            val avatars = mutableListOf<ByteArray>()

                            // Each member adds one avatar entry, in selection order. A null or
                            // empty avatar is replaced by the group_chat_icon drawable encoded as
                            // PNG, where the quality argument of 50 has no effect because PNG is
                            // lossless.
                            members.forEach {
                                var avatar =
                                    it.avatar
                                if (null == avatar || avatar.isEmpty()){
                                    val bitmap = BitmapFactory.decodeResource(AppContextHolder.getApplication().resources ,R.drawable.group_chat_icon)
                                    val byteBuffer = ByteArrayOutputStream()
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 50,byteBuffer)
                                    avatar = byteBuffer.toByteArray()
                                }
                                avatars.add(avatar)
                            }

                            // At most eight member avatars are kept, and the creator's avatar is
                            // then put in front. The list passed to getGroupImage therefore holds
                            // up to nine entries; for example, 12 members give 8 plus 1.
                            val tmpAvatars = avatars.take(8).toMutableList()

                            // The creator's own avatar goes first; a default icon stands in for a missing one
                            GalverexApp.instance.userAccount?.also { account ->
                                if (null == account.avatar || account.avatar!!.isEmpty()) {
                                    val bitmap = BitmapFactory.decodeResource(AppContextHolder.getApplication().resources, R.drawable.group_chat_icon)
                                    val byteBuffer = ByteArrayOutputStream()
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 50,byteBuffer)
                                    tmpAvatars.add(0, byteBuffer.toByteArray())
                                } else {
                                    tmpAvatars.add(0, account.avatar!!)
                                }
                            }

                            Logger.debug("avatars" + JsonUtil.toJson(tmpAvatars))
                            // The avatar list is sent as JSON bytes, and the returned buffer
                            // becomes the group image stored in GroupInfo.
                            val avatarsBuffer =  ChatLibWrapper.getGroupImage(JsonUtil.toJson(tmpAvatars).toByteArray())

                            // Every member address maps to false, and a duplicated address
                            // collapses into one key.
                            val groupMembers = hashMapOf<String, Boolean>()
                            memberAddresses.forEach {
                                groupMembers[it] = false
                            }
                            val groupInfo =
                                GroupInfo(0, groupIdHex, name,
                                    WalletHelper.wallet.getWalletAddress(),
                                    groupMembers,0,avatarsBuffer)

                            withContext(Dispatchers.IO, InsertGroup(groupInfo, null))
                            // The conversation is opened by group id with is_group set to true.
                            navigate(ConversationActivity::class.java, Bundle().apply {
                                putString("id", groupIdHex)
                                putBoolean("is_group", true)
                            }, true)
                        }
                    }, ErrorToastHandler, {
                        showLoading()
                    }, {
                        dismissLoading()
                    })
                }
            }

        }
    }

    /**
     * Shows the failure's message as a toast; a throwable with no message shows nothing.
     */
    object ErrorToastHandler : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            p1.message?.also{
                toast(it)
            }
        }
    }
}
