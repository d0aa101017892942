/*
 * Backs the conversation list. loadConversations collects the DAO's conversation flow, wraps each
 * row in a ConversationItemModel and sums the unread counts. It then pushes the list into an
 * AsyncDiffObservableList, whose diffs ConversationDiffCallback decides. Each emission replaces
 * conversationList and posts the new total over EventBus as a ValueHolder. onlineCommand, also
 * exposed as refreshCommand, launches the online request with its error handler, while the
 * fragment sets isOnline from outside.
 */
package com.galverex.chat.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import app.appctx.AppContextHolder
import app.chat.actions.ConversationItemModel
import app.chat.actions.ConversationListErrorHandler
import app.chat.actions.ConversationListOnlineCoroutine
import app.chat.dbtasks.ConversationDaoHolder
import app.chat.send.ContactCache
import app.livedata.SingleEventLiveData
import app.livedata.ValueHolder
import com.galverex.chat.R
import com.galverex.chat.model.bean.Conversation
import com.melsarix.android.lib.base.BaseViewModel
import binding.BindingAction
import binding.BindingCommand
import coroutine.launchRequest
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.collections.AsyncDiffObservableList
import kotlinx.coroutines.flow.FlowCollector
import java.util.Arrays
import kotlinx.coroutines.launch

class ConversationListViewModel() : BaseViewModel() {
    /**
     * Reset to zero on each flow emission, so it holds the sum from the latest emission only.
     */
    var unreadCount: Int = 0

    var clickEvent = SingleEventLiveData<Any>()
    var finishEvent = SingleEventLiveData<Any>()

    /**
     * Starts true; ConversationListFragment sets it on OfflineEvent (false) and OnlineEvent (true).
     */
    @JvmField
    val isOnline = MutableLiveData(true)

    /**
     * Assigned only inside loadConversations; reading it before the first emission throws
     * UninitializedPropertyAccessException.
     */
    lateinit var conversationList: MutableList<ConversationItemModel>

    @JvmField
    val conversations =
        AsyncDiffObservableList<ConversationItemModel>(
            AsyncDifferConfig.Builder(
                ConversationDiffCallback()
            ).build()
        )

    @JvmField
    val itemBinding: ItemBinding<ConversationItemModel> =
        ItemBinding.of(1, R.layout.item_message)

    /**
     * The title bar's icon; the title bar binds only text, back and the right-icon click.
     */
    val rightIconRes = ObservableField<Int>()

    init {
        text.set(
            AppContextHolder.getApplication().getString(R.string.String_Chats)
        )
        visible.set(false)
        enabled.set(true)
        rightIconRes.set(R.drawable.back_icon)
    }

    val onlineCommand = BindingCommand<Any>(BindingAction {
        viewModelScope.launchRequest(
            ConversationListOnlineCoroutine(this, null),
            ConversationListErrorHandler(this)
        )
    })

    /**
     * Pull to refresh (ConversationListBindingImpl) goes online again like onlineCommand.
     */
    @JvmField
    val refreshCommand: BindingCommand<Any> = onlineCommand

    override fun onSecondaryCommand() {
        finishEvent.value = null
    }

    class ConversationDiffCallback : DiffUtil.ItemCallback<ConversationItemModel>() {
        override fun areContentsTheSame(
            oldItem: ConversationItemModel,
            newItem: ConversationItemModel
        ): Boolean {
            // Items count as equal only when sender, title, time, message and unread count all
            // match, and cached contacts exist for both senders with equal avatar bytes. If a
            // contact is missing or the old avatar is null, the row is reported as changed on
            // every diff.
            return (TextUtils.equals(
                oldItem.conversation.from,
                newItem.conversation.from
            ) &&
                    TextUtils.equals(
                        oldItem.conversation.title,
                        newItem.conversation.title
                    ) &&
                    (oldItem.conversation.time == newItem.conversation.time) &&
                    TextUtils.equals(
                        oldItem.conversation.msg,
                        newItem.conversation.msg
                    ) && (oldItem.conversation.unreadCount == newItem.conversation.unreadCount) &&
                    ContactCache.contacts.get(oldItem.conversation.from).let { contact ->
                        val contact1 = ContactCache.contacts.get(newItem.conversation.from)
                        contact != null && contact1 != null && contact.avatar != null &&
                                Arrays.equals(contact.avatar, contact1.avatar)
                    })
        }

        override fun areItemsTheSame(
            oldItem: ConversationItemModel,
            newItem: ConversationItemModel
        ):
                Boolean {
            // The old item's isGroup picks the key: group rows match by groupId, other rows by id.
            return if (oldItem.conversation.isGroup) {
                oldItem.conversation.groupId == newItem.conversation.groupId
            } else {
                oldItem.conversation.id == newItem.conversation.id
            }
        }
    }

    fun loadConversations(reset: Boolean) {
        // Each call starts a new collector in viewModelScope; an earlier collector is not
        // cancelled here.
        viewModelScope.launch {
            ConversationDaoHolder.conversationDao.getConversations().collect(object : FlowCollector<Any?> {
                override suspend fun emit(o: Any?) {
                    // The flow is collected as Any?, so the list is cast here. A null emission
                    // yields an empty list and an unread count of 0.
                    val l = o as List<Conversation>?
                    conversationList = ArrayList()
                    unreadCount = 0
                    l?.let {
                        for (c in it) {
                            unreadCount += c.unreadCount
                            conversationList.add(
                                ConversationItemModel(
                                    this@ConversationListViewModel,
                                    c
                                )
                            )
                        }
                    }
                    // With reset, updating to null first clears the list, so the following update
                    // inserts every row instead of diffing against the old ones.
                    if (reset) {
                        conversations.update(null)
                    }
                    conversations.update(conversationList)

                    // Example: rows with unread counts 2 and 3 post ValueHolder(5).
                    org.greenrobot.eventbus.EventBus.getDefault()
                        .post(ValueHolder(unreadCount))
                }
            })
        }
    }
}
