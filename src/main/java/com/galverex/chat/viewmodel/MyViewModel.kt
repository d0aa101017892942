package com.galverex.chat.viewmodel

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.databinding.l_2
import androidx.databinding.m_2
import androidx.lifecycle.t_2
import androidx.lifecycle.z_2

import app.chat.dbtasks.InsertUserAccount
import app.chat.dbtasks.QueryUserAccount
import app.chat.dbtasks.UpdateUserAccount

import lanriRio.LanriRio

import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.model.bean.UserAccount
import com.galverex.chat.ui.activity.accountmanager.AccountManagerActivity
import com.galverex.chat.ui.activity.authorization.AuthorizationActivity
import com.galverex.chat.ui.activity.bindingaddress.BindingAddressActivity
import com.galverex.chat.ui.activity.edituserinfo.EditUserInfoActivity
import com.galverex.chat.ui.activity.savemessagetime.SaveMessageTimeActivity
import com.galverex.chat.ui.activity.systemnotification.SystemNotificationActivity
import com.galverex.chat.utils.WalletHelper
import com.melsarix.android.lib.base.BaseViewModel
import com.melsarix.android.lib.utils.SharedPref

import app.appctx.AppContextHolder
import app.chat.actions.BalanceRefreshCoroutine
import app.chat.bridge.ChatService
import app.livedata.SingleEventLiveData
import app.viewmodel.factory.FilePaths

import fd.f_2
import fd.m0_2

import binding.BindingAction
import binding.BindingCommand
import binding.BindingConsumer

import coroutine.CoroutineLauncher

import logging.Logger

import java.text.NumberFormat

class MyViewModel : BaseViewModel() {

    private val pageSize = 50

    private val balanceThreshold: Double = 0.001

    private val saveMessageIndexPref = SharedPref(
        AppContextHolder.getApplication(),
        key = "KEY_SAVE_MESSAGE_INDEX",
        defaultValue = 0,
        encrypt = true
    )
    private var saveMessageIndex by saveMessageIndexPref

    val name: SingleEventLiveData<String> = SingleEventLiveData()

    val address: SingleEventLiveData<String> = SingleEventLiveData()

    val avatar: SingleEventLiveData<Drawable> = SingleEventLiveData()

    val openWalletEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    val balance: SingleEventLiveData<Long> = SingleEventLiveData()

    val loginRequiredEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    val reloadEvent : SingleEventLiveData<Any> = SingleEventLiveData()

    val hasNewSystemNotification: t_2<Boolean> = t_2()

    val nostrAddress : t_2<String> = t_2()

    val hasNostrAddress : t_2<Boolean> = t_2()

    val destroyToggleEvent : SingleEventLiveData<Boolean> = SingleEventLiveData()

    val passwordEvent : SingleEventLiveData<String> = SingleEventLiveData()

    val gestureLockEvent : SingleEventLiveData<Boolean> = SingleEventLiveData()

    private val openDestroyPref = SharedPref(
        AppContextHolder.getApplication(),
        "key_destroy",
        false
    )

    private val systemNotificationNewUriPref = SharedPref(
        AppContextHolder.getApplication(),
        "system_notification_new_uri",
        false
    )

    private val destroyPasswordPref = SharedPref(
        AppContextHolder.getApplication(),
        "key_destroy_password",
        ""
    )

    private var openDestroy by openDestroyPref

    private var systemNotificationNewUri by systemNotificationNewUriPref

    private var destroyPassword by destroyPasswordPref

    /**
     * Reads openDestroy, so this must stay below openDestroyPref and its delegate.
     */
    private var openDestroyObservable = l_2(openDestroy)

    private val openGestureLockPref = SharedPref(
        AppContextHolder.getApplication(),
        "key_guesture_lock",
        false
    )

    val gestureLockToggledEvent: SingleEventLiveData<Boolean> = SingleEventLiveData()

    private var openGestureLock by openGestureLockPref

    private var openGestureLockObservable = l_2(openGestureLock)

    var openGestureLockEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    var syncEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    /**
     * Kotlin runs property initializers in declaration order, so saveMessageIndexPref must stay
     * above this line. The stored index picks an entry of FilePaths.placeholderStrings and must
     * lie within that list, or this throws; it starts at 0 when nothing is stored.
     */
    var saveMessageTimeLiveData = t_2(
        FilePaths.placeholderStrings[saveMessageIndex]
    )

    // UI状态
    val userNameField = m_2<String>()
    val addressField = m_2<String>()
    val destroyEnabledField = m_2<Boolean>()
    val gestureEnabledField = m_2<Boolean>()
    val numberFormat: NumberFormat = NumberFormat.getInstance()

    /**
     * refreshState writes to the LiveData fields declared above, so this block must stay below
     * them.
     */
    init {
        refreshState()
    }

    /**
     * syncAccount's block also calls refreshState, which starts its own BalanceRefreshCoroutine,
     * so one sync can launch this coroutine twice.
     */
    val syncCommand = BindingCommand<Any>(BindingAction{
        syncAccount()
        z_2.b(this@MyViewModel).a(BalanceRefreshCoroutine(this@MyViewModel, null))
        syncEvent.k(null)
    } )

    val reloadCommand = BindingCommand<Any>(BindingAction {
        reloadEvent.k(null)
    })

    /**
     * The transaction id is only printed. A successful return posts the success text, and any
     * thrown error goes to the failure handler and its message.
     */
    val applyFundCommand = BindingCommand<Any>(BindingAction {
        z_2.b(this@MyViewModel).b(
            {
                f_2.e(m0_2.b) {
                    val txId = LanriRio.applyFund()
                    println(txId)
                    postCount(R.string.application_fund_already_relaim_faucet_desc)
                }
            },
            { e ->
                e.printStackTrace()
                postCount(R.string.application_fund_failed)
            },
            {
                showLoading()
            },
            {
                updateTimestamp()
            }
        )
    })

    /**
     * Runs the same applyFund request and messages as applyFundCommand.
     */
    val applyFundRetryCommand = BindingCommand<Any>(BindingAction {
        z_2.b(this@MyViewModel).b(
            {
                f_2.e(m0_2.b) {
                    val txId = LanriRio.applyFund()
                    println(txId)
                    postCount(R.string.application_fund_already_relaim_faucet_desc)
                }
            },
            { e ->
                e.printStackTrace()
                postCount(R.string.application_fund_failed)
            },
            {
                showLoading()
            },
            {
                updateTimestamp()
            }
        )
    })

    val copyNostrAddressCommand = BindingCommand<Any>(BindingAction {
        WalletHelper.copyToClip(
            AppContextHolder.getApplication(),
            nostrAddress.d().toString()
        )
        postCount(R.string.galverex_copy_to_clipboard)
    })

    val openWalletCommand = BindingCommand<Any>(BindingAction {
        openWalletEvent.k(null)
    })

    val loginRequiredCommand = BindingCommand<Any>(BindingAction { loginRequiredEvent.k(null)})

    val editUserInfoCommand = BindingCommand<Any>(BindingAction{
        // Passes the current name under the "name" key. A logged-out user gets loginRequiredEvent
        // instead of the screen.
        if (GalverexApp.getInstance().isLoggedIn()) {
            val bundle = Bundle()
            bundle.putString("name", name.d())
            navigate(EditUserInfoActivity::class.java, bundle)
        } else {
            loginRequiredEvent.k(null)
        }

    })

    val accountManagerCommand = BindingCommand<Any>(BindingAction { navigateTo(AccountManagerActivity::class.java)})

    val authorizationCommand = BindingCommand<Any>(BindingAction { navigateTo(AuthorizationActivity::class.java)})

    val saveMessageTimeCommand = BindingCommand<Any>(BindingAction {navigateTo(SaveMessageTimeActivity::class.java)})

    val bindingAddressCommand = BindingCommand<Any>(BindingAction {navigateTo(BindingAddressActivity::class.java)})

    val gestureLockCommand = BindingCommand<Any>(BindingAction {openGestureLockEvent.k(null )})

    val systemNotificationCommand = BindingCommand<Any>(BindingAction {
        navigateTo(SystemNotificationActivity::class.java)
    })
    
    /**
     * Turning the lock on only emits gestureLockToggledEvent and leaves the stored preference
     * unchanged. Turning it off writes the preference at once. The observable's field is set only
     * when the value differs from the current one.
     */
    val gestureLockSwitch = BindingCommand<Boolean>(consumer = BindingConsumer { value ->
        if (value != openGestureLockObservable.b) {
            openGestureLockObservable.b = value
            openGestureLockObservable.c()
        }
        if (value) {
            gestureLockToggledEvent.i(value)
        } else {
            openGestureLock = value
        }
    })
    
    /**
     * Same rule as gestureLockSwitch: enabling only emits destroyToggleEvent, and only disabling
     * writes openDestroy through updateOpenDestroy.
     */
    val destroySwitch = BindingCommand<Boolean>(consumer = BindingConsumer { value ->
        if (value != openDestroyObservable.b) {
            openDestroyObservable.b = value
            openDestroyObservable.c()
        }
        if (value) {
            destroyToggleEvent.i(value)
        } else {
            updateOpenDestroy(value)
        }
    })

    /**
     * 刷新账户
     */
    private fun syncAccount() {
        // updateAccount must run before refreshState so the UI reads the freshly fetched account.
        // Any thrown error is only logged, and the local cache is left as it was.
        CoroutineLauncher.launch(
            scope = z_2.b(this),
            block = {
                val address = LanriRio.walletAddress()
                val userAccount = ChatService.getAccount(address)
                GalverexApp.getInstance().updateAccount(userAccount)

                refreshState()

                val account = GalverexApp.getInstance().account
                if (account == null) return@launch
                val addr = account.addr
                val cached = f_2.e(
                    m0_2.b, QueryUserAccount(addr, null)
                )
                if (cached == null) {
                    // No cached row for this address yet, so the live account is inserted as a new
                    // row.
                    f_2.e(
                        m0_2.b, InsertUserAccount(account, null)
                    )
                } else {
                    // Every field is copied from the live account, so the cached row ends up
                    // matching it exactly.
                    cached.balance = account.balance
                    cached.name = account.name
                    cached.avatar = account.avatar
                    cached.nonce = account.nonce
                    cached.addr = account.addr
                    f_2.e(
                        m0_2.b,
                        UpdateUserAccount(cached, null)
                    )
                }
            },
            onError = {error ->
                Logger.log("accountBalance error :${error.message}")
            }
        )
    }

    fun refreshState(){
        saveMessageTimeLiveData.k(
            FilePaths.placeholderStrings[saveMessageIndex]
        )
        hasNewSystemNotification.k(systemNotificationNewUri)
        nostrAddress.k(LanriRio.getNostrAddr())
        // Derived from the value set on the line above.
        hasNostrAddress.k(nostrAddress.d().toString().isNotEmpty())
        val userAccount: UserAccount? = GalverexApp.getInstance().account
        // With no account, name, balance and address keep their previous values, but the balance
        // refresh below still starts.
        if(userAccount != null){
            // An empty avatar byte array falls back to the bundled default drawable.
            if (userAccount.avatar.size != 0) {
                avatar.k(BitmapDrawable(BitmapFactory.decodeByteArray(userAccount.avatar, 0, userAccount.avatar.size)))
            }else{
                avatar.k(
                    AppContextHolder.getApplication().getDrawable(R.drawable.bg_wallet_eyes_icon)
                )
            }
            balance.k(userAccount.balance)
            name.k(userAccount.name)
            address.k(userAccount.addr)
        }
        z_2.b(this).a(BalanceRefreshCoroutine(this, null))
    }

    fun updateOpenDestroy(open: Boolean) {
        openDestroy = open
    }
    
}
