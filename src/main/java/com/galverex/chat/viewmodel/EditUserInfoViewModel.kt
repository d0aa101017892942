/*
 * Lets the user change their display name. saveCommand rejects an empty name, then inside
 * launchRequest it sends UpdateNickName and writes the name into the app's userAccount. It saves
 * that account through saveUserAccount and UpdateUserAccount, and copies the name to the contact
 * found for the user's own wallet address. A failure shows a change-failed toast, and the last
 * block dismisses loading and then either goes back or opens MainActivity, depending on
 * gestureLockPending.
 */
package com.galverex.chat.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat.bridge.UpdateNickName
import lanriRio.LanriRio
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.ui.activity.main.MainActivity
import com.melsarix.android.lib.base.BaseViewModel
import binding.BindingAction
import binding.BindingCommand
import app.chat.dbtasks.ContactsUpdate
import app.chat.dbtasks.ContactByAddress
import app.chat.dbtasks.UpdateUserAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import coroutine.launchRequest

class EditUserInfoViewModel : BaseViewModel() {
    var gestureLockPending: Boolean = false

    @JvmField
    val nameField: MutableLiveData<String> = MutableLiveData(GalverexApp.instance.userAccount?.name)
    @JvmField
    val saveCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        // TextUtils.isEmpty rejects only null and zero-length text, so a name made only of spaces
        // passes.
        if (TextUtils.isEmpty(nameField.value)) {
            showToast(R.string.user_name_cannot_null)
            return@BindingAction
        }
        viewModelScope.launchRequest({
            withContext(Dispatchers.IO, UpdateNickName(nameField.value!!, null))

            // When userAccount is null, the nickname update above has still been sent, but the
            // local account and contact stay unchanged.
            GalverexApp.instance.userAccount?.apply {
                this.name = nameField.value!!
                GalverexApp.instance.saveUserAccount(GalverexApp.instance.userAccount)
                withContext(Dispatchers.IO, UpdateUserAccount(this, null))
                val walletAddress = LanriRio.walletAddress()
                // The contact returned for the user's own wallet address, if there is one, is
                // updated with the new nickname.
                val contact = withContext(Dispatchers.IO,
                    ContactByAddress(walletAddress, null))
                contact?.apply {
                    this.nickName = nameField.value!!
                    withContext(Dispatchers.IO, ContactsUpdate(arrayOf(this), null))
                }
            }
        }, {
            showToast(R.string.user_name_change_fail)
        }, {
            showLoading()
        }, {
            dismissLoading()
            // With gestureLockPending set, onBackPressed takes the place of opening the main
            // screen.
            if (gestureLockPending) {
                onBackPressed()
            } else { //跳转主界面
                navigateAndFinish(MainActivity::class.java)
            }
        })
    })
}
