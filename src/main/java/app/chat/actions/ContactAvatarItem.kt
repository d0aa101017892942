/*
 * Wraps one contact for the create-group screen and, when constructed, turns its avatar bytes into
 * a Drawable published through LiveData. Contacts with null or empty avatar bytes get the default
 * head image instead.
 */
package app.chat.actions

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import app.appctx.AppContextHolder
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.viewmodel.CreateGroupChatViewModel
import ui.BaseViewModelHolder

class ContactAvatarItem(viewModel: CreateGroupChatViewModel, conversation: Contact) :
    BaseViewModelHolder<CreateGroupChatViewModel>(viewModel) {
    @JvmField
    val avatarLiveData = MutableLiveData<Drawable>()

    init {
        var drawable: Drawable
        conversation.avatar.also {
            if (null != it && it.isNotEmpty()) {
                // Decoding runs synchronously on the constructing thread. Bytes that cannot be
                // decoded give a null bitmap, which still yields a BitmapDrawable.
                val bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
                drawable =
                    BitmapDrawable(AppContextHolder.getApplication().resources, bitmap)
            } else {
                drawable = AppContextHolder.getApplication().resources.getDrawable(
                    R.drawable.head_default,
                    null
                )
            }
        }
        // LiveData setValue requires the main thread, so this holder must be constructed there.
        avatarLiveData.value = drawable
    }
}
