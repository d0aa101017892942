package com.galverex.chat.viewmodel

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.t_2
import androidx.lifecycle.z_2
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
import fd.f_2
import fd.m0_2
import binding.BindingAction
import binding.BindingCommand
import org.json.JSONObject

class CreateAccountViewModel : BaseViewModel() {

    var openGestureLock: Boolean by
        SharedPref<Boolean>(AppContextHolder.getApplication(), "key_guesture_lock", false)
    var openDestroy: Boolean by SharedPref<Boolean>(AppContextHolder.getApplication(), "key_destroy", false)

    val password = t_2("")
    val confirmPassword = t_2("")

    val gestureLockToggleEvent = SingleEventLiveData<Boolean>()
    val destroyToggleEvent = SingleEventLiveData<Boolean>()

    val passwordEvent = SingleEventLiveData<Boolean>()

    val createCommand = BindingCommand<Any>(BindingAction {
        // The checks run in this order: empty password, empty confirmation, then mismatch. Each
        // posts a message and stops before account creation is launched.
        if (TextUtils.isEmpty(password.d())) {
            postCount(R.string.String_Enter_Password)
            return@BindingAction
        }

        if (TextUtils.isEmpty(confirmPassword.d())) {
            postCount(R.string.String_Enter_Password)
            return@BindingAction
        }

        if (!confirmPassword.d().equals(password.d())) {
            postCount(R.string.String_Password_not_match)
            return@BindingAction
        }

        z_2.b(this).b(
            CreateAccountCoroutine(this, null),
            CreateAccountErrorLambda(this),
            CreateAccountDismissLambda(this),
            CreateAccountCancelLambda(this)
        )
    })

    val passwordCommand = BindingCommand<Any>(BindingAction {
        passwordEvent.k(null)
    })

    val gestureToggleCommand = BindingCommand<Any>(BindingAction {
        gestureLockToggleEvent.k(null)
    })

    val destroyToggleCommand = BindingCommand<Any>(BindingAction {
        destroyToggleEvent.k(null)
    })

    suspend fun createAccount(account: String?, secret: String?, isImport: Boolean) {
        // The previous NinjaDB instance is dropped before the wallet is saved and the database is
        // initialized with the new secret.
        NinjaDB.instance = null
        val filePath = WalletHelper.getWalletFilePath(AppContextHolder.getApplication())
        WalletHelper.saveWallet(filePath, account)
        NinjaDB.initialize(AppContextHolder.getApplication(), secret)
        // The account must be JSON text, otherwise JSONObject throws JSONException. A missing
        // "address" key gives an empty string.
        val json = JSONObject(account)
        val address = json.optString("address")
        val userAccount = UserAccount(address = address)
        f_2.e(m0_2.b, InsertUserAccount(userAccount, null))
        GalverexApp.getInstance().let {
            it.updateAccount(userAccount)
        }
        // A new or imported account starts with the gesture lock and destroy options off and with
        // empty encrypted preferences.
        openGestureLock = false
        openDestroy = false
        EncryptedPrefs(AppContextHolder.getApplication()).getPreferences().edit().clear().apply()
        updateTimestamp()

        // AccountChangedEvent is posted before navigation. The backup screen is told through
        // "is_import" whether the account was imported.
        org.greenrobot.eventbus.a_2.b().f(AccountChangedEvent())
        val bundle = Bundle()
        bundle.putBoolean("is_import", isImport)
        navigate(BackUpActivity::class.java, bundle, true)
    }
}
