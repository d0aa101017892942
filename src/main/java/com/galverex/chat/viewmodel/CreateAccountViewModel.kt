/*
 * Backs account creation and import. createCommand checks that both password fields are filled and
 * equal, then launches CreateAccountCoroutine with error, dismiss and cancel lambdas.
 * createAccount works in a fixed order: it drops the current database instance, saves the wallet
 * file and opens the database with the secret. It then inserts a UserAccount built from the JSON's
 * address, makes it the app's account and resets the gesture lock, destroy and encrypted
 * preferences. Last, it posts AccountChangedEvent and opens the backup screen. The remaining
 * commands only fire single events for the view.
 */
package com.galverex.chat.viewmodel

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.appctx.AppContextHolder
import app.call.AccountChangedEvent
import app.chat.actions.CreateAccountCancelLambda
import app.chat.actions.CreateAccountCoroutine
import app.chat.actions.CreateAccountDismissLambda
import app.chat.actions.CreateAccountErrorLambda
import app.chat.dbtasks.InsertUserAccount
import app.chat.send.EncryptedPrefs
import app.livedata.SingleEventLiveData
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.db.NinjaDB
import com.galverex.chat.model.bean.UserAccount
import com.galverex.chat.ui.activity.backup.BackUpActivity
import com.galverex.chat.utils.WalletHelper
import com.melsarix.android.lib.base.BaseViewModel
import com.melsarix.android.lib.utils.SharedPref
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import binding.BindingAction
import binding.BindingCommand
import org.json.JSONObject
import coroutine.launchRequest

class CreateAccountViewModel : BaseViewModel() {

    /**
     * Both flags go through the SharedPref delegate, so assigning them writes the stored
     * preference values.
     */
    var openGestureLock: Boolean by
        SharedPref<Boolean>(AppContextHolder.getApplication(), "key_guesture_lock", false)
    var openDestroy: Boolean by SharedPref<Boolean>(AppContextHolder.getApplication(), "key_destroy", false)

    @JvmField
    val password = MutableLiveData("")
    @JvmField
    val confirmPassword = MutableLiveData("")

    val gestureLockToggleEvent = SingleEventLiveData<Boolean>()
    val destroyToggleEvent = SingleEventLiveData<Boolean>()

    val passwordEvent = SingleEventLiveData<Boolean>()

    @JvmField
    val createCommand = BindingCommand<Any>(BindingAction {
        // Checks stop at the first failure with a single toast. An empty confirmation shows the
        // same message as an empty password.
        if (TextUtils.isEmpty(password.value)) {
            showToast(R.string.String_Enter_Password)
            return@BindingAction
        }

        if (TextUtils.isEmpty(confirmPassword.value)) {
            showToast(R.string.String_Enter_Password)
            return@BindingAction
        }

        // The comparison is exact, so any difference in case or spacing fails the match.
        if (!confirmPassword.value.equals(password.value)) {
            showToast(R.string.String_Password_not_match)
            return@BindingAction
        }

        viewModelScope.launchRequest(
            CreateAccountCoroutine(this, null),
            CreateAccountErrorLambda(this),
            CreateAccountDismissLambda(this),
            CreateAccountCancelLambda(this)
        )
    })

    @JvmField
    val passwordCommand = BindingCommand<Any>(BindingAction {
        passwordEvent.value = null
    })

    @JvmField
    val gestureToggleCommand = BindingCommand<Any>(BindingAction {
        gestureLockToggleEvent.value = null
    })

    @JvmField
    val destroyToggleCommand = BindingCommand<Any>(BindingAction {
        destroyToggleEvent.value = null
    })

    /**
     * The loading dialog under the names CreateAccountProgressAction and CreateAccountRetry call.
     */
    fun showProgress() = showLoading()

    fun showLoadingDialog() = showLoading()

    suspend fun createAccount(account: String?, secret: String?, isImport: Boolean) {
        // The instance is cleared before initialize, which then receives the new secret.
        NinjaDB.instance = null
        val filePath = WalletHelper.getWalletFilePath(AppContextHolder.getApplication())
        // account must be non-null JSON text; the !! throws on null before the wallet is written.
        WalletHelper.saveWallet(filePath, account!!)
        NinjaDB.initialize(AppContextHolder.getApplication(), secret)
        val json = JSONObject(account)
        // optString returns an empty string when the JSON has no address key.
        val address = json.optString("address")
        val userAccount = UserAccount(address = address)
        // The insert runs on the IO dispatcher, and createAccount waits for it to finish before
        // updating the app's account.
        withContext(Dispatchers.IO, InsertUserAccount(userAccount, null))
        GalverexApp.getInstance().let {
            it.updateAccount(userAccount)
        }
        openGestureLock = false
        openDestroy = false
        EncryptedPrefs(AppContextHolder.getApplication()).getPreferences().edit().clear().apply()
        dismissLoading()

        org.greenrobot.eventbus.EventBus.getDefault().post(AccountChangedEvent())
        val bundle = Bundle()
        bundle.putBoolean("is_import", isImport)
        navigate(BackUpActivity::class.java, bundle, true)
    }
}
