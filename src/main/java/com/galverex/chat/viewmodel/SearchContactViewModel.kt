package com.galverex.chat.viewmodel

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.call.ContactNumberEvent
import app.chat.bridge.ChatService
import app.chat.dbtasks.ContactByAddress
import app.livedata.SingleEventLiveData
import binding.BindingAction
import binding.BindingCommand
import com.galverex.chat.R
import com.galverex.chat.ui.activity.contact.ContactDetailActivity
import com.galverex.chat.ui.activity.contact.ScanContactSuccessActivity
import com.melsarix.android.lib.base.BaseViewModel
import coroutine.launchRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lanriRio.LanriRio
import org.greenrobot.eventbus.EventBus

/**
 * Find a friend by ID: the typed (or scanned) ID opens the friend's details, or the add-contact
 * page for anyone else; ContactNumberEvent then closes the search screen.
 */
class SearchContactViewModel : BaseViewModel() {

    @JvmField
    val queryKey = MutableLiveData<String>("")

    /**
     * The ID being looked up, typed or scanned.
     */
    val contactNumberLiveData = MutableLiveData<String>()

    val onQrScanEvent = SingleEventLiveData<Any>()

    @JvmField
    val clearCommand = BindingCommand<Any>(BindingAction {
        queryKey.value = ""
    })

    @JvmField
    val searchCommand = BindingCommand<Any>(BindingAction {
        val key = queryKey.value?.trim()
        if (TextUtils.isEmpty(key)) {
            showToast(R.string.input_not_null)
            return@BindingAction
        }
        contactNumberLiveData.value = key
        jumpAssociateViewAddContact()
    })

    /**
     * The title bar's right icon opens the QR scanner.
     */
    override fun onSecondaryCommand() {
        onQrScanEvent.value = null
    }

    fun jumpAssociateViewAddContact() {
        val id = contactNumberLiveData.value ?: return
        if (!LanriRio.isValidNinjaAddr(id) && !ChatService.isValidNostrPub(id)) {
            showToast(R.string.please_choice_sure_address)
            return
        }
        viewModelScope.launchRequest({
            val contact = withContext(Dispatchers.IO, ContactByAddress(id))
            val extras = Bundle()
            extras.putString("id", id)
            // Friends open their details, everyone else the page that adds them.
            if (contact != null && contact.isFriend) {
                navigate(ContactDetailActivity::class.java, extras)
            } else {
                navigate(ScanContactSuccessActivity::class.java, extras)
            }
            EventBus.getDefault().post(ContactNumberEvent())
        }, { it.printStackTrace() })
    }
}
