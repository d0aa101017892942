/*
 * Backs one item in a group-chat detail list. Construction starts a coroutine that fills the
 * item's LiveData. An empty address gets the group avatar; otherwise the contact is fetched from
 * ContactCache and used to set the owner flag, display name and avatar. The click command reads
 * the same state. An item with no contact address opens the add-member screen. A member item opens
 * either the contact detail screen or the scan-success screen, depending on friend status.
 */
package app.chat.actions

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.appctx.AppContextHolder
import app.chat.send.ContactCache
import binding.BindingAction
import binding.BindingCommand
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.ui.activity.contact.ContactDetailActivity
import com.galverex.chat.ui.activity.contact.ScanContactSuccessActivity
import com.galverex.chat.ui.activity.groupchat.GroupChatAddMemberActivity
import com.galverex.chat.viewmodel.GroupChatDetailViewModel
import ui.BaseViewModelHolder
import kotlinx.coroutines.launch

class GroupChatDetailInitializer(
    viewModel: GroupChatDetailViewModel,
    addr: String,
    ownerAddr: String
) : BaseViewModelHolder<GroupChatDetailViewModel>(viewModel) {

    /**
     * An empty address marks the item as the group or add-member entry; the init block and the
     * click command both branch on it.
     */
    var address: String = addr
    val ownerAddress: String = ownerAddr

    @JvmField
    val isOwner = MutableLiveData<Boolean>()
    @JvmField
    val nickName = MutableLiveData<String>()
    @JvmField
    var avatar = MutableLiveData<Drawable>()
    var contact: MutableLiveData<Contact> = MutableLiveData()

    init {
        // Loads in this item's viewModelScope, so every LiveData field stays empty until the
        // coroutine has run.
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, which setValue requires, so the
            // assignments in both branches are made on the main thread.
            if (TextUtils.isEmpty(address)) {
                // No member address: this item shows the group's own avatar
                avatar.setValue(
                    AppContextHolder.getApplication().resources.getDrawable(
                        R.mipmap.group_avatar,
                        null
                    )
                )
            } else {
                contact.value = ContactCache.getContact(address)
                // This is true only when a contact was found and its addr equals ownerAddress; a
                // missing contact yields null, which never equals the non-null owner address.
                isOwner.value = contact.value?.addr == ownerAddress
                // A non-empty alias wins over nickName; for example, alias "" and nickName "N"
                // display "N". A null contact leaves the name null.
                nickName.value =
                    if (TextUtils.isEmpty(contact.value?.alias)) {
                        contact.value?.nickName
                    } else {
                        contact.value?.alias
                    }
                val avatarBytes = contact.value?.avatar
                // Null and zero-length avatar bytes both fall back to default_avatar; otherwise
                // the bytes are decoded into a bitmap wrapped with the app's resources.
                val defaultPic: Drawable = if (avatarBytes != null && avatarBytes.isNotEmpty()) {
                    val bitmap =
                        BitmapFactory.decodeByteArray(avatarBytes, 0, avatarBytes.size)
                    BitmapDrawable(AppContextHolder.getApplication().resources, bitmap)
                } else {
                    AppContextHolder.getApplication().resources.getDrawable(
                        R.mipmap.default_avatar,
                        null
                    )
                }
                avatar.value = defaultPic
            }
        }
    }

    @JvmField
    val groupClickCommand = BindingCommand<Any?>(object : BindingAction {
        override fun call() {
            // For an item built with an empty address, contact is never set, so its addr is null,
            // and the item takes the add-member path.
            if (TextUtils.isEmpty(contact.getValue()?.addr)) {
                // Item without a member address opens the add-member screen
                if (!GalverexApp.getInstance().isReady()) {
                    viewModel.showToast(R.string.no_galverex)
                } else {
                    val bundle = Bundle()
                    // The add-member screen receives the current group info as a Parcelable under
                    // "group_chat".
                    bundle.putParcelable("group_chat", viewModel.groupInfo.value)
                    viewModel.navigate(GroupChatAddMemberActivity::class.java, bundle)
                }
            } else {
                this@GroupChatDetailInitializer.viewModelScope.launch {
                    // The contact is fetched from ContactCache again at click time instead of
                    // being read from the LiveData, so friend status reflects the cache when the
                    // user taps.
                    val isFriend = ContactCache.getContact(address).isFriend
                    if (isFriend) {
                        val bundle = Bundle()
                        // Both destinations receive the member address under the "id" key.
                        bundle.putString("id", contact.getValue()?.addr)
                        viewModel.navigate(
                            ContactDetailActivity::class.java,
                            bundle
                        )
                    } else {
                        val bundle = Bundle()
                        bundle.putString("id", contact.getValue()?.addr)
                        viewModel.navigate(
                            ScanContactSuccessActivity::class.java,
                            bundle
                        )
                    }
                }
            }
        }
    })
}
