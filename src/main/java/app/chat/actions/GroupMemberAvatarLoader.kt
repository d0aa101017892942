/*
 * Holds one contact for the add-member list and builds its avatar Drawable synchronously in the
 * constructor, so the avatar LiveData already has a value before any observer attaches. It decodes
 * the contact's avatar bytes when present and otherwise uses the default avatar resource.
 */
package app.chat.actions

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import app.appctx.AppContextHolder
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.viewmodel.GroupChatAddMemberViewModel
import ui.BaseViewModelHolder

class GroupMemberAvatarLoader(
    viewModel: GroupChatAddMemberViewModel,
    conversation: Contact
) : BaseViewModelHolder<GroupChatAddMemberViewModel>(viewModel) {

    val contact: Contact = conversation

    @JvmField
    val avatar = MutableLiveData<Drawable>()

    init {
        val avatarBytes = conversation.avatar
        // A null array and a zero-length array both take the default_avatar branch; only a
        // non-empty array is decoded.
        avatar.value = if (avatarBytes != null && avatarBytes.isNotEmpty()) {
            val bitmap =
                BitmapFactory.decodeByteArray(avatarBytes, 0, avatarBytes.size)
            val defaultPic: Drawable =
                BitmapDrawable(AppContextHolder.getApplication().resources, bitmap)
            defaultPic
        } else {
            val defaultPic: Drawable =
                AppContextHolder.getApplication().resources.getDrawable(
                    R.mipmap.default_avatar,
                    null
                )
            defaultPic
        }
    }
}
