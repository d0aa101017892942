/*
 * Backs the contact detail screen: LiveData fields hold the contact's id, names, avatar and flags,
 * and BindingCommands turn taps into navigation, clipboard copies, a save request or one-shot
 * events the view observes. Several properties are aliases that return the same LiveData under a
 * second name, so a write through either name is seen through both. address is the hub: the chat
 * and copy commands read it, and uid and displayId expose it. renewCommand either raises
 * expiredEvent or launches SaveContactLambda with its error, retry and dismiss handlers.
 */
package com.galverex.chat.viewmodel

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
import app.chat.actions.ContactDetailErrorHandler
import app.chat.actions.ContactDetailDismissAction
import app.chat.actions.ContactDetailRetry
import app.chat.actions.SaveContactLambda
import app.livedata.SingleEventLiveData
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.melsarix.android.lib.base.BaseViewModel
import androidx.appcompat.content.res.AppCompatResources
import binding.BindingAction
import binding.BindingCommand
import java.io.ByteArrayOutputStream
import coroutine.launchRequest

class ContactDetailViewModel : BaseViewModel() {
    val subtitleState = MutableLiveData<String>()
    var nickname = MutableLiveData("")
    var remark = MutableLiveData("")

    val showAddButton = MutableLiveData(false)

    val avatar = MutableLiveData<Drawable>(
        AppCompatResources.getDrawable(
            AppContextHolder.getApplication(),
            R.drawable.default_icon
        )
    )

    /**
     * Declared without an initializer because init assigns it. It holds the default_icon resource
     * re-encoded as PNG bytes, built once per view model.
     */
    var defaultAvatar: ByteArray

    init {
        //load default avatar
        val bitmap = BitmapFactory.decodeResource(
            AppContextHolder.getApplication().resources,
            R.drawable.default_icon
        )
        val bos = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 50 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, bos)
        defaultAvatar = bos.toByteArray()
    }

    val finishEvent = SingleEventLiveData<Any>()

    val refreshEvent = SingleEventLiveData<Any>()

    val address = MutableLiveData("")
    /**
     * The contact's id as the activity sets it from the "id" extra; the same LiveData as address.
     */
    val uid: MutableLiveData<String> = address
    var contact = MutableLiveData<Contact>()

    val menuEvent = SingleEventLiveData<Any>()

    val expiredEvent = SingleEventLiveData<Any>()
    /**
     * Shows the contact's QR code (AddressQRPop): the title bar's right icon, which posts finishEvent.
     */
    val qrCodeEvent: SingleEventLiveData<Any> get() = finishEvent
    val enabled2 = MutableLiveData(GalverexApp.getInstance().isEnabled())

    /** The names ContactDetailBindingImpl reads these by. */
    val name: MutableLiveData<String> get() = subtitleState
    val hideBlockIcon: MutableLiveData<Boolean> get() = enabled2
    val displayId: MutableLiveData<String> get() = address

    val chatCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        // The conversation screen gets the contact's id under the "id" key. The true argument is
        // passed on to navigate along with the bundle.
        bundle.putString("id", address.value)
        navigate(ConversationActivity::class.java, bundle, true)
    })
    val renewCommand = BindingCommand<Any>(BindingAction {
        // With an account whose balance is 0, expired is false. Otherwise balance is read as
        // seconds, scaled to milliseconds and compared with now. Example: balance 1,700,000,000
        // becomes 1,700,000,000,000 ms, and it counts as expired once the clock passes that.
        val expired = GalverexApp.getInstance().let {
            if (it.userAccount == null || it.userAccount?.balance != 0L) {
                it.userAccount?.balance!! * 1000 < System.currentTimeMillis()
            } else {
                false
            }
        }
        if (expired) {
            expiredEvent.value = null
        } else {
            // When not expired, this runs the save request with handlers for errors, retry and
            // dismissal, each bound to this view model.
            viewModelScope.launchRequest(
                SaveContactLambda(this, null),
                ContactDetailErrorHandler(this),
                ContactDetailRetry(this),
                ContactDetailDismissAction(this)
            )
        }
    })
    val noopCommand = BindingCommand<Any>(BindingAction {
        copiedEvent.value = null // a tap on the avatar shows it full size (copiedEvent)

    })

    val copiedEvent = SingleEventLiveData<String>()
    val copyIdCommand = BindingCommand<Any>(BindingAction {
        // Nothing is copied and no toast is shown while address is null, but an empty string is
        // still copied.
        val t = address.value
        t?.let {
            val cmb: ClipboardManager =
                AppContextHolder.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Sample memory string", t)
            cmb.setPrimaryClip(clipData)
            showToast(R.string.String_Be_copied)
        }
    })

    /**
     * Reads the same address as copyIdCommand, so both commands put identical text on the
     * clipboard.
     */
    val copyAddressCommand = BindingCommand<Any>(BindingAction {
        val t = address.value
        t?.let {
            val cmb: ClipboardManager =
                AppContextHolder.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Sample memory string", t)
            cmb.setPrimaryClip(clipData)
            showToast(R.string.String_Be_copied)
        }
    })

    val menuCommand = BindingCommand<Any>(BindingAction {
        menuEvent.value = null
    })

    /**
     * The title bar's secondary action only posts finishEvent, the same event qrCodeEvent returns.
     */
    override fun onSecondaryCommand() {
        finishEvent.value = null
    }
}
