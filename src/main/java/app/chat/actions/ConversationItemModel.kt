package app.chat.actions

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.lifecycle.t_2
import androidx.lifecycle.z_2
import app.appctx.AppContextHolder
import app.chat.dbtasks.InsertConversations
import app.chat.dbtasks.MessageDeleteById
import app.chat.send.AvatarCache
import app.chat.send.BitmapDecoder
import app.chat.send.ContactCache
import binding.BindingAction
import binding.BindingCommand
import com.galverex.chat.model.bean.Conversation
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.galverex.chat.viewmodel.ConversationListViewModel
import fd.f_2
import fd.m0_2
import ui.BaseViewModelHolder

/**
 * Row holder for one conversation in the list. It gives the bound view the avatar and the open and
 * mark-read commands.
 */
class ConversationItemModel(
    viewModel: ConversationListViewModel,
    @JvmField val conversation: Conversation
) : BaseViewModelHolder<ConversationListViewModel>(viewModel) {
    @JvmField
    val openCommand: BindingCommand<Any?>
    @JvmField
    val markReadCommand: BindingCommand<Any?>
    @JvmField
    var avatar: t_2<Drawable> = t_2()

    init {
        // Single chats show the contact's avatar, groups the group avatar
        z_2.b(this).a {
            if (!conversation.isGroup) {
                val resources = AppContextHolder.application
                    .resources
                // A contact's stored avatar is decoded here, while a group avatar is taken from
                // the cache already as a bitmap.
                val bitmap = BitmapDecoder.decodeBitmap(
                    ContactCache.getContact(conversation.from).avatar)
                val drawable = BitmapDrawable(resources, bitmap)
                avatar.k(drawable)
            } else {
                val resources = AppContextHolder.application
                    .resources
                val bitmap = AvatarCache.getAvatar(conversation.groupId)
                val drawable = BitmapDrawable(resources, bitmap)
                avatar.k(drawable)
            }
        }
        openCommand = BindingCommand(BindingAction {
            val bundle = Bundle()
            // The "id" extra is the group id for groups and the peer address (from) for single
            // chats, and "is_group" says which one it holds.
            if (conversation.isGroup) {
                bundle.putString("id", conversation.groupId)
            } else {
                bundle.putString("id", conversation.from)
            }
            bundle.putBoolean("is_group", conversation.isGroup)
            viewModel.navigate(ConversationActivity::class.java, bundle)
        })
        markReadCommand = BindingCommand(BindingAction {
            z_2.b(this@ConversationItemModel).a {
                f_2.e(m0_2.b) {
                    // The unread count is cleared on the in-memory object first, so the later
                    // insert writes 0 back.
                    conversation.unreadCount = 0
                    f_2.e(
                        m0_2.b,
                        MessageDeleteById(conversation.id)
                    )
                    // The whole conversation is inserted again to store the cleared count.
                    f_2.e(m0_2.b,
                        InsertConversations(
                            arrayOf(conversation)))
                }
            }
        })
    }
}
