/*
 * Backs the screen shown after a contact is scanned: userAccount holds the scanned account, and
 * commands copy its addr to the clipboard, open a conversation with it or add it as a contact.
 * Adding checks GalverexApp's online state first: offline raises addContactEvent, online launches
 * ScanContactSuccessCoroutine with error, dismiss and cancel actions that each receive this view
 * model. Many fields are second names for the same LiveData or command objects, so a write or call
 * through either name has the same effect. Creation loads the launcher icon as the avatar and, as
 * PNG bytes, into qrCodeBytes.
 */
package com.galverex.chat.viewmodel

import app.chat.actions.ScanContactCancelLambda
import app.chat.actions.ScanContactDismissLambda
import app.chat.actions.ScanContactErrorLambda
import app.chat.actions.ScanContactSuccessCoroutine
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.appctx.AppContextHolder
import binding.BindingAction
import binding.BindingCommand
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.model.bean.UserAccount
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.melsarix.android.lib.base.BaseViewModel
import coroutine.launchRequest
import app.livedata.SingleEventLiveData
import java.io.ByteArrayOutputStream

class ScanContactSuccessViewModel : BaseViewModel() {
    @JvmField
    val avatar: MutableLiveData<Drawable> = MutableLiveData<Drawable>()
    /**
     * No initializer; the init block assigns it during construction.
     */
    var qrCodeBytes: ByteArray
    val addressText: MutableLiveData<String> = MutableLiveData<String>("")
    @JvmField
    val loadingIconVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val userAccount: MutableLiveData<UserAccount> = MutableLiveData<UserAccount>()
    val name: MutableLiveData<String> = MutableLiveData<String>()
    val addContactEvent: SingleEventLiveData<Any> = SingleEventLiveData<Any>()
    val toastEvent: SingleEventLiveData<String> = SingleEventLiveData<String>()
    val finishEvent: SingleEventLiveData<Boolean> = SingleEventLiveData<Boolean>()
    val nickname: MutableLiveData<String> = MutableLiveData<String>("")
    val openChatCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        openConversation(this)
    })
    @JvmField
    val avatarCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        // The avatar reuses toastEvent with a null value; observers decide what that emission means.
        toastEvent.value = null
    })
    val copyAddressCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        val clipboard = AppContextHolder.getApplication()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first argument is only the clip's label; the copied text is the account's addr, and
        // !! throws NullPointerException if userAccount is still unset.
        val clip =
            ClipData.newPlainText(
                "Example memory string",
                userAccount.value!!.addr
            )
        clipboard.setPrimaryClip(clip)
        showToast(R.string.copy_success)
    })
    val addContactCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        // Offline, only addContactEvent is raised, with no payload, and no request starts.
        if (!GalverexApp.getInstance().isOnline()) {
            addContactEvent.value = null
        } else {
            //添加联系人成功
            viewModelScope.launchRequest(
                ScanContactSuccessCoroutine(this, null),
                ScanContactErrorLambda(this),
                ScanContactDismissLambda(this),
                ScanContactCancelLambda(this))
        }

    })

    /**
     * The two inputs: the remark, and the name given to the contact (alias).
     */
    @JvmField
    val remark: MutableLiveData<String> = MutableLiveData<String>("")
    /**
     * note and alias are the very same object as nickname.
     */
    @JvmField
    val note: MutableLiveData<String> = nickname
    val alias: MutableLiveData<String> = nickname

    // The other names ScanContactSuccessBindingImpl reads.
    @JvmField
    val displayId: MutableLiveData<String> = addressText
    @JvmField
    val finished: MutableLiveData<Boolean> = finishEvent
    @JvmField
    val homeUserAccount: MutableLiveData<UserAccount> = userAccount
    // The layout's back icon (binding_1), copy icon (binding_5), "Send message" (binding_8) and "Add to contacts"
    // (binding_9, hidden for a Nostr key, which cannot be added).
    @JvmField
    val qrCommand: BindingCommand<Any> = BindingCommand(BindingAction { onBackPressed() })
    /**
     * thumbnailCommand is the copy command itself; in the same way, confirmCommand is
     * openChatCommand and closeCommand is addContactCommand.
     */
    @JvmField
    val thumbnailCommand: BindingCommand<Any> = copyAddressCommand
    @JvmField
    val confirmCommand: BindingCommand<Any> = openChatCommand
    @JvmField
    val closeCommand: BindingCommand<Any> = addContactCommand

    /**
     * Instance form of the companion function, for callers that hold only the view model.
     */
    fun openConversation() {
        openConversation(this)
    }

    companion object {
        fun openConversation(model: ScanContactSuccessViewModel) {
            val account = model.userAccount.value
            // With no account set, nothing happens.
            if (account != null) {
                val bundle = Bundle()
                // The conversation screen receives the account's addr under the key "id".
                bundle.putString("id", account.addr)
                model.navigate(ConversationActivity::class.java, bundle, true)
            }
        }
    }

    init {
        val bitmap: Bitmap = BitmapFactory.decodeResource(
            AppContextHolder.getApplication().getResources(), R.drawable.ic_launcher);

        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 50 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos)
        val byteArray = baos.toByteArray();
        qrCodeBytes=byteArray
        // Passing null as the theme loads the drawable without applying any theme.
        avatar.value=AppContextHolder.getApplication().getResources().getDrawable(R.drawable.ic_launcher, null);
    }
}
