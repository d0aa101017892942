/*
 * Backs one row of the conversation list by wrapping a single Conversation and its parent
 * ConversationListViewModel. On creation it launches a coroutine that fills the avatar LiveData,
 * so a row shows no avatar until that coroutine has set it. The open command puts the chat id and
 * group flag in a Bundle and asks the parent view model to navigate to ConversationActivity. The
 * mark-read command zeroes the unread count in memory, then runs MarkConversationRead and
 * UpdateConversations on the IO dispatcher, in that order.
 */
package app.chat.actions

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.appctx.AppContextHolder
import app.chat.dbtasks.UpdateConversations
import app.chat.dbtasks.MarkConversationRead
import app.chat.send.AvatarCache
import app.chat.send.BitmapDecoder
import app.chat.send.ContactCache
import binding.BindingAction
import binding.BindingCommand
import com.galverex.chat.model.bean.Conversation
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.galverex.chat.viewmodel.ConversationListViewModel
import ui.BaseViewModelHolder
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConversationItemModel(
    viewModel: ConversationListViewModel,
    @JvmField val conversation: Conversation
) : BaseViewModelHolder<ConversationListViewModel>(viewModel) {
    @JvmField
    val openCommand: BindingCommand<Any?>
    @JvmField
    val markReadCommand: BindingCommand<Any?>
    /**
     * Observers receive a BitmapDrawable built with the application's resources once the init
     * coroutine assigns it.
     */
    @JvmField
    var avatar: MutableLiveData<Drawable> = MutableLiveData()

    init {
        // Single chats show the contact's avatar, groups the group avatar
        viewModelScope.launch {
            if (!conversation.isGroup) {
                val resources = AppContextHolder.application
                    .resources
                // For single chats the avatar source is found through the cached contact whose key
                // is the conversation's from field.
                val bitmap = BitmapDecoder.decodeBitmap(
                    ContactCache.getContact(conversation.from).avatar)
                val drawable = BitmapDrawable(resources, bitmap)
                avatar.value = drawable
            } else {
                val resources = AppContextHolder.application
                    .resources
                val bitmap = AvatarCache.getAvatar(conversation.groupId)
                val drawable = BitmapDrawable(resources, bitmap)
                avatar.value = drawable
            }
        }
        // The "id" extra carries a different field depending on the chat kind, for example groupId
        // for a group and from for a single chat.
        openCommand = BindingCommand(BindingAction {
            val bundle = Bundle()
            if (conversation.isGroup) {
                bundle.putString("id", conversation.groupId)
            } else {
                bundle.putString("id", conversation.from)
            }
            // The receiving screen needs this flag to know whether "id" is a group id or a contact
            // address.
            bundle.putBoolean("is_group", conversation.isGroup)
            viewModel.navigate(ConversationActivity::class.java, bundle)
        })
        // The whole sequence runs inside viewModelScope, so it only progresses while that scope is
        // active.
        markReadCommand = BindingCommand(BindingAction {
            this@ConversationItemModel.viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    // The unread count is cleared on the in-memory object first, so the later
                    // update writes 0 back.
                    conversation.unreadCount = 0
                    // MarkConversationRead is passed as the block of withContext, so it must
                    // finish before the conversation is written back.
                    withContext(
                        Dispatchers.IO,
                        MarkConversationRead(conversation.id)
                    )
                    // The whole conversation is written back to store the cleared count.
                    withContext(Dispatchers.IO,
                        UpdateConversations(
                            arrayOf(conversation)))
                }
            }
        })
    }
}
