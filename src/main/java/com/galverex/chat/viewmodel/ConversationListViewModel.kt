package com.galverex.chat.viewmodel

import android.text.TextUtils
import androidx.lifecycle.t_2
import androidx.lifecycle.z_2
import androidx.recyclerview.widget.n_2
import app.appctx.AppContextHolder
import app.chat.actions.ConversationItemModel
import app.chat.actions.ConversationListErrorHandler
import app.chat.actions.ConversationListOnlineCoroutine
import dbtasks.ConversationDaoHolder
import app.chat.send.ContactCache
import app.livedata.SingleEventLiveData
import app.livedata.ValueHolder
import com.galverex.chat.R
import com.galverex.chat.model.bean.Conversation
import com.melsarix.android.lib.base.BaseViewModel
import binding.BindingAction
import binding.BindingCommand
import coroutine.launchSafely
import t8.b_2
import java.util.Arrays

class ConversationListViewModel() : BaseViewModel() {
    var unreadCount: Int = 0

    var clickEvent = SingleEventLiveData<Any>()
    var finishEvent = SingleEventLiveData<Any>()

    /**
     * The list starts in the loading state until the first result arrives.
     */
    val loading3 = t_2(true)

    /**
     * This is assigned only inside the loadConversations callback. Reading it before the first
     * result throws UninitializedPropertyAccessException.
     */
    lateinit var conversationList: MutableList<ConversationItemModel>

    val conversations =
        rd.a_2<ConversationItemModel>(
            androidx.recyclerview.widget.c_2.a_2(
                ConversationDiffCallback()
            ).a()
        )

    val itemBinding: b_2<ConversationItemModel> =
        b_2.c(1, R.layout.item_message)

    init {
        TitleBinding.f(
            AppContextHolder.getApplication().getString(R.string.String_Chats)
        )
        VisibilityBinding.f(false)
        BooleanBinding.f(true)
        IconBinding.f(R.drawable.back_icon)
    }

    val onlineCommand = BindingCommand<Any>(BindingAction {
        z_2.b(this).launchSafely(
            ConversationListOnlineCoroutine(this, null),
            ConversationListErrorHandler(this)
        )
    })

    override fun onSecondaryCommand() {
        finishEvent.k(null)
    }

    class ConversationDiffCallback : n_2.d_2<ConversationItemModel>() {
        override fun a(
            oldItem: ConversationItemModel,
            newItem: ConversationItemModel
        ): Boolean {
            // A row counts as unchanged only when from, title, time, msg and unreadCount all
            // match. Both cached contacts must also exist with equal avatars. A missing contact or
            // a null avatar always reports a change, so that row is rebound on every submission.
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
                        // Arrays.equals compares the avatar bytes by content, not by reference.
                        contact != null && contact1 != null && contact.avatar != null &&
                                Arrays.equals(contact.avatar, contact1.avatar)
                    })
        }

        override fun b(
            oldItem: ConversationItemModel,
            newItem: ConversationItemModel
        ):
                Boolean {
            // Whether the old item is a group decides the key. Group conversations are matched by
            // groupId, all others by id.
            return if (oldItem.conversation.isGroup) {
                oldItem.conversation.groupId == newItem.conversation.groupId
            } else {
                oldItem.conversation.id == newItem.conversation.id
            }
        }
    }

    fun loadConversations(reset: Boolean) {
        z_2.b(this).a {
            ConversationDaoHolder.conversationDao.getConversations().a(object : id.c_2 {
                override suspend fun a(o: Any?) {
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
                    // With reset, null is submitted before the new list, so the new list is not
                    // compared against the previous contents.
                    if (reset) {
                        conversations.d(null)
                    }
                    conversations.d(conversationList)

                    // The total unread count is posted on the event bus after the list has been
                    // submitted.
                    org.greenrobot.eventbus.a_2.b()
                        .f(ValueHolder(unreadCount))
                }
            })
        }
    }
}
