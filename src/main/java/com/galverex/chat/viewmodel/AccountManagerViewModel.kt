/*
 * Holds the account-management screen's state and data-binding commands. Two commands open
 * CreateAccountActivity, two fire single events the screen observes, and one copies the private
 * key to the clipboard. The events carry null, so observers react to the firing itself rather than
 * to a value. nostrPrivateKey starts as an empty string, and copying does nothing until it holds
 * text.
 */
package com.galverex.chat.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.appctx.AppContextHolder
import binding.BindingAction
import binding.BindingCommand
import com.galverex.chat.R
import com.galverex.chat.ui.activity.createaccount.CreateAccountActivity
import com.melsarix.android.lib.base.BaseViewModel
import app.livedata.SingleEventLiveData

class AccountManagerViewModel : BaseViewModel() {
    val backupEvent = SingleEventLiveData<Boolean?>()
    val deleteEvent = SingleEventLiveData<Boolean?>()
    val updateEvent = SingleEventLiveData<Boolean?>()

    //Nostr private key
    @JvmField
    val nostrPrivateKey = MutableLiveData("")

    @JvmField
    val createAccountCommand = BindingCommand<Any?>(BindingAction {
        navigateTo(CreateAccountActivity::class.java)
    })

    @JvmField
    val importAccountCommand = BindingCommand<Any?>(BindingAction {
        val bundle = Bundle()
        // The import path differs from create only by this boolean extra in the bundle passed to
        // the activity.
        bundle.putBoolean("show_import_dialog", true)
        navigate(CreateAccountActivity::class.java, bundle)
    })

    @JvmField
    val backupCommand = BindingCommand<Any?>(BindingAction {
        backupEvent.value = null
    })

    @JvmField
    val deleteCommand = BindingCommand<Any?>(BindingAction {
        deleteEvent.value = null
    })

    @JvmField
    val copyPrivateKeyCommand = BindingCommand<Any?>(BindingAction {
        nostrPrivateKey.value?.let {
            // Null and empty keys are both skipped, so neither a clip nor a toast is produced.
            if (it.length > 0) {
                val clipboard = AppContextHolder.getApplication()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the key as plain text under a fixed label, then confirms with a short
                // toast.
                val clip = ClipData.newPlainText("Acme memory string", nostrPrivateKey.value!!)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(AppContextHolder.getApplication(),
                    AppContextHolder.getApplication().getString(R.string.common_copy_success),
                    Toast.LENGTH_SHORT).show()
            }
        }
    })
}
