/*
 * Represents one group in the group list: tapping it opens the conversation screen for that group,
 * and constructing it starts a background job that prepares its avatar. A group with its own
 * avatar bytes gets them decoded and posted as a Drawable. Otherwise the item gathers avatar bytes
 * for up to nine ids into memberAvatars, substituting the default head image as PNG for any
 * contact without an avatar.
 */
package app.chat.actions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.appctx.AppContextHolder
import app.chat.dbtasks.ContactByAddress
import binding.BindingAction
import binding.BindingCommand
import com.galverex.chat.R
import com.galverex.chat.model.bean.GroupInfo
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.galverex.chat.viewmodel.GroupListViewModel
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch
import ui.BaseViewModelHolder
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class GroupChatItem(val viewModel: GroupListViewModel, @JvmField val groupInfo: GroupInfo) :
    BaseViewModelHolder<GroupListViewModel>(viewModel) {
    @JvmField
    val avatarLiveData = MutableLiveData<Drawable>()
    /**
     * Filled from the IO coroutine only when the group has no avatar of its own, in the order of
     * the ids list, with at most nine entries.
     */
    val memberAvatars = ArrayList<ByteArray>()
    @JvmField
    val clickCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            val bundle = Bundle()
            // The conversation screen receives the group's gid together with a flag marking it as
            // a group.
            bundle.putString("id", groupInfo.gid)
            bundle.putBoolean("is_group", true)
            viewModel.navigate(ConversationActivity::class.java, bundle, true)
        }
    })

    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (groupInfo.avatar.isNotEmpty()) {
                    val drawable: Drawable =
                        BitmapDrawable(
                            AppContextHolder.getApplication().resources,
                            BitmapFactory.decodeByteArray(
                                groupInfo.avatar,
                                0,
                                groupInfo.avatar.size
                            )
                        )
                    // postValue is needed because this runs on an IO thread, where setValue would
                    // throw.
                    avatarLiveData.postValue(drawable)
                } else {
                    // Collect avatars of at most nine members, the owner counted last
                    val ids = groupInfo.members.keys.toMutableList()
                    // The owner is appended after the member keys, so with nine or more members
                    // take(9) drops it. If the owner is also a member key, it appears twice. For
                    // example, 12 members give 13 ids, of which nine are used and none is the
                    // owner.
                    ids.add(groupInfo.owner)
                    for (id in ids.take(9)) {
                        val contact =
                            withContext(Dispatchers.IO, ContactByAddress(id, null))
                        if (contact?.avatar != null && contact.avatar!!.isNotEmpty()) {
                            memberAvatars.add(contact.avatar!!)
                        } else {
                            // No avatar: use the default head image as PNG bytes
                            val bitmap = BitmapFactory.decodeResource(
                                AppContextHolder.getApplication().resources,
                                R.drawable.head_default
                            )
                            val baos = ByteArrayOutputStream()
                            // PNG is lossless, so the quality value 50 has no effect on the bytes
                            // produced.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos)
                            memberAvatars.add(baos.toByteArray())
                        }
                    }
                }
            }
        }
    }
}
