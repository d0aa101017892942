package com.galverex.chat.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.appctx.AppContextHolder
import app.livedata.SingleEventLiveData
import binding.BindingAction
import binding.BindingCommand
import com.galverex.chat.R
import com.melsarix.android.lib.base.BaseViewModel
import lanriRio.LanriRio

/**
 * My ID as a QR code: the wallet address is shown, copied, or its QR image saved and then shared.
 */
class ShowIDQRCodeViewModel : BaseViewModel() {

    /**
     * The text encoded in the saved QR image.
     */
    val qrContent = MutableLiveData<String>(LanriRio.walletAddress())

    @JvmField
    val addressText = MutableLiveData<String>(qrContent.value)

    /**
     * The title bar's text.
     */
    val titleText: ObservableField<String> = text

    val onBackEvent = SingleEventLiveData<Any>()

    /**
     * Asks the activity for the storage permission, which then runs QrCodeSaveJob.
     */
    val saveQrCodeEvent = SingleEventLiveData<Any>()

    /**
     * The saved QR image, which the activity shares.
     */
    val qcImageFile = MutableLiveData<Uri?>()

    @JvmField
    val saveAction = BindingCommand<Any>(BindingAction {
        saveQrCodeEvent.value = null
    })

    @JvmField
    val saveEvent = BindingCommand<Any>(BindingAction {
        saveQrCodeEvent.value = null
    })

    @JvmField
    val addressActionTitle = BindingCommand<Any>(BindingAction {
        onBackEvent.value = null
    })

    @JvmField
    val copyAction = BindingCommand<Any>(BindingAction {
        addressText.value?.let {
            val clipboard = AppContextHolder.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("id", it))
            showToast(R.string.copy_success)
        }
    })
}
