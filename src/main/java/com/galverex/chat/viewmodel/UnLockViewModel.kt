package com.galverex.chat.viewmodel

import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.appctx.AppContextHolder
import app.chat.actions.UnLockAccountLambda
import app.chat.actions.UnLockErrorLambda
import app.chat.actions.UnLockDismissAction
import app.chat.actions.UnLockRetryAction
import app.chat.actions.WalletEraseJob
import app.chat.actions.unLockCleanupCoroutine
import app.chat.dbtasks.QueryUserAccount
import app.chat.send.EncryptedPrefs
import app.livedata.SingleEventLiveData
import binding.BindingAction
import binding.BindingCommand
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.db.NinjaDB
import com.galverex.chat.utils.WalletHelper
import com.galverex.chat.ui.activity.main.MainActivity
import com.melsarix.android.lib.base.BaseViewModel
import com.melsarix.android.lib.utils.SharedPref
import coroutine.launchRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lanriRio.LanriRio
import java.io.File

/**
 * Unlock screen: the stored wallet is opened with the typed (or gesture-stored) password, then the
 * database, the account and the message cleanup follow and the main screen opens.
 */
class UnLockViewModel : BaseViewModel() {

    /**
     * Set from the "forbidden_return" extra: back then exits the app instead of closing the screen.
     */
    var forbiddenReturn = false

    /**
     * Index into the retention times chosen on the save-message-time screen.
     */
    var saveMessageIndex: Int by SharedPref(AppContextHolder.getApplication(), "KEY_SAVE_MESSAGE_INDEX", 0, commit = true)

    /**
     * The Me tab's destroy password: while the switch is on, typing it here erases the account.
     */
    private val openDestroy: Boolean by SharedPref(AppContextHolder.getApplication(), "key_destroy", false)
    private val destroyPassword: String by SharedPref(AppContextHolder.getApplication(), "key_destroy_password", "")

    val prefs: Lazy<EncryptedPrefs> = lazy { EncryptedPrefs(AppContextHolder.getApplication()) }

    /**
     * The wallet file's text as read by UnLockLoadWallet.
     */
    val walletData = MutableLiveData<String?>()

    @JvmField
    val password = MutableLiveData<String>("")
    val passwordText: MutableLiveData<String> = password

    /**
     * The account's avatar (background of the avatar view) and name.
     */
    @JvmField
    val setPasswordYetTitleSetValue = MutableLiveData<Drawable>()
    val avatar: MutableLiveData<Drawable> = setPasswordYetTitleSetValue

    @JvmField
    val notSetPasswordYetTitle = MutableLiveData<String>("")
    val userName: MutableLiveData<String> = notSetPasswordYetTitle

    /**
     * Switches from the gesture pattern back to typing the password.
     */
    val unlockState = SingleEventLiveData<Any>()

    /**
     * Unlocks with the password now in [password].
     */
    val unlockSuccess = BindingAction {
        val pwd = password.value
        if (TextUtils.isEmpty(pwd)) {
            showToast(R.string.String_Enter_Password)
            return@BindingAction
        }
        jobs.add(
            viewModelScope.launchRequest(
                { if (openDestroy && pwd == destroyPassword) destroyAccount() else UnLockAccountLambda(this@UnLockViewModel, pwd!!).invoke() },
                UnLockErrorLambda(this),
                UnLockRetryAction(this),
                UnLockDismissAction(this)
            )
        )
    }

    /**
     * The confirm button.
     */
    @JvmField
    val unlockCommand = BindingCommand<Any>(BindingAction { unlockSuccess.call() })

    /**
     * "Enter the password instead" under the pattern view.
     */
    @JvmField
    val resetPasswordCommand = BindingCommand<Any>(BindingAction { unlockState.value = null })

    /**
     * Called by UnLockAccountLambda once the core has activated the stored [wallet] (its JSON, as
     * walletData holds it).
     */
    suspend fun unlockAccount(wallet: String) {
        val address = LanriRio.walletAddress()
        // The local database is encrypted with the same password the wallet was created with.
        NinjaDB.instance = null
        NinjaDB.initialize(AppContextHolder.getApplication(), password.value)
        GalverexApp.getInstance().setUserAccount(
            withContext(Dispatchers.IO, QueryUserAccount(address))
        )
        // Messages older than the chosen retention time are removed at each unlock.
        unLockCleanupCoroutine(this)
        navigate(MainActivity::class.java, null, true)
    }

    /**
     * The destroy password was typed: the account's messages and folder (WalletEraseJob) and its wallet file
     * are erased, and the app goes on as on a device with no account.
     */
    suspend fun destroyAccount() {
        NinjaDB.instance = null
        NinjaDB.initialize(AppContextHolder.getApplication(), null, WalletHelper.wallet.address)
        WalletEraseJob().run()
        File(WalletHelper.getWalletFilePath(AppContextHolder.getApplication())).delete()
        NinjaDB.instance = null
        NinjaDB.initialize(AppContextHolder.getApplication(), null)
        navigate(MainActivity::class.java, null, true)
    }
}
