/*
 * Backs the profile screen: it shows the stored account, settings kept in SharedPref, the
 * saved-message period and the nostr address through LiveData and observable fields, and turns
 * taps into navigation or single events for the fragment. Construction runs refreshState, which
 * copies the account and prefs into the LiveData and starts a balance refresh. syncCommand fetches
 * the account remotely, stores it on GalverexApp, refreshes again and then mirrors it into the
 * local user-account table. Property initializers run top to bottom, so each SharedPref and its
 * delegate must be declared before anything that reads it, including init.
 */
package com.galverex.chat.viewmodel

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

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

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

import binding.BindingAction
import binding.BindingCommand
import binding.BindingConsumer

import coroutine.CoroutineLauncher

import logging.Logger

import java.text.NumberFormat
import kotlinx.coroutines.launch
import coroutine.launchRequest

class MyViewModel : BaseViewModel() {

    val pageSize = 50

    val balanceThreshold: Double = 0.001

    /**
     * Stored index into FilePaths.placeholderStrings, default 0; any stored value must stay inside
     * that list's bounds or construction and refreshState will throw.
     */
    private val saveMessageIndexPref = SharedPref(
        AppContextHolder.getApplication(),
        "KEY_SAVE_MESSAGE_INDEX",
        0,
        commit = true
    )
    private var saveMessageIndex by saveMessageIndexPref

    val name: SingleEventLiveData<String> = SingleEventLiveData()

    val address: SingleEventLiveData<String> = SingleEventLiveData()

    val avatar: SingleEventLiveData<Drawable> = SingleEventLiveData()

    /**
     * Event fields like this carry no data: commands assign null only to signal the observer.
     */
    val openWalletEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    val balance: SingleEventLiveData<Long> = SingleEventLiveData()

    val loginRequiredEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    val reloadEvent : SingleEventLiveData<Any> = SingleEventLiveData()

    /**
     * Mirrors the system_notification_new_uri pref on each refreshState and is bound as
     * avatarVisible.
     */
    val hasNewSystemNotification: MutableLiveData<Boolean> = MutableLiveData()

    val nostrAddress : MutableLiveData<String> = MutableLiveData()

    /**
     * Set in refreshState from whether the nostr address, turned into a string, is non-empty.
     */
    val hasNostrAddress : MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Posted with true when the destroy switch is turned on; the pref is not written then, so the
     * observer must call updateOpenDestroy.
     */
    val destroyToggleEvent : SingleEventLiveData<Boolean> = SingleEventLiveData()

    val passwordEvent : SingleEventLiveData<String> = SingleEventLiveData()

    val gestureLockEvent : SingleEventLiveData<Boolean> = SingleEventLiveData()

    /**
     * Default false; read once to seed openDestroyObservable and again by openDestroyPref.
     */
    private val openDestroySetting = SharedPref(
        AppContextHolder.getApplication(),
        "key_destroy",
        false
    )

    private val systemNotificationNewUriPref = SharedPref(
        AppContextHolder.getApplication(),
        "system_notification_new_uri",
        false
    )

    /**
     * Default is an empty string until destroyPasswordPref is assigned.
     */
    private val destroyPasswordSetting = SharedPref(
        AppContextHolder.getApplication(),
        "key_destroy_password",
        ""
    )

    var openDestroy by openDestroySetting

    /**
     * Read-only view of the stored flag, read fresh from the pref on every access.
     */
    val openDestroyPref: Boolean
        get() = openDestroy

    private var systemNotificationNewUri by systemNotificationNewUriPref

    private var destroyPassword by destroyPasswordSetting

    /**
     * The stored destroy password (DestroyAccountListener sets it).
     */
    var destroyPasswordPref: String
        get() = destroyPassword
        set(value) {
            destroyPassword = value
        }

    /**
     * Reads openDestroy, so this must stay below openDestroySetting and its delegate.
     */
    var openDestroyObservable = ObservableBoolean(openDestroy)

    private val openGestureLockSetting = SharedPref(
        AppContextHolder.getApplication(),
        "key_guesture_lock",
        false
    )

    /**
     * Posted with true when the gesture switch is turned on; like destroyToggleEvent it leaves the
     * pref unwritten.
     */
    val gestureLockToggledEvent: SingleEventLiveData<Boolean> = SingleEventLiveData()

    private var openGestureLock by openGestureLockSetting

    /**
     * Public read/write path to the stored gesture-lock flag for the code that finishes enabling
     * the lock.
     */
    var openGestureLockPref: Boolean
        get() = openGestureLock
        set(value) {
            openGestureLock = value
        }

    /**
     * Snapshot of the pref at construction; refreshState never re-reads it, so only
     * gestureLockSwitch changes it afterwards.
     */
    var openGestureLockObservable = ObservableBoolean(openGestureLock)

    var openGestureLockEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    /**
     * Fired by syncCommand right after the sync jobs are launched, not when they finish.
     */
    var syncEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    /**
     * Seeded from the stored index; refreshState re-reads it after the index changes.
     */
    var saveMessageTimeLiveData = SingleEventLiveData(
        FilePaths.placeholderStrings[saveMessageIndex]
    )

    // UI状态
    val userNameField = ObservableField<String>()
    val addressField = ObservableField<String>()
    val destroyEnabledField = ObservableField<Boolean>()
    val gestureEnabledField = ObservableField<Boolean>()
    /**
     * Formatter for the default locale.
     */
    val numberFormat: NumberFormat = NumberFormat.getInstance()

    /**
     * refreshState runs during construction, so everything it touches must be declared above this
     * block; the commands below are not initialized yet.
     */
    init {
        refreshState()
    }

    /**
     * Starts syncAccount and a separate BalanceRefreshCoroutine job; syncAccount calls
     * refreshState, which launches one more, so a single tap starts two balance refreshes.
     */
    val syncCommand = BindingCommand<Any>(BindingAction{
        syncAccount()
        this@MyViewModel.viewModelScope.launch(block = BalanceRefreshCoroutine(this@MyViewModel, null))
        syncEvent.value = null
    } )

    val reloadCommand = BindingCommand<Any>(BindingAction {
        reloadEvent.value = null
    })

    /**
     * Calls LanriRio.applyFund on the IO dispatcher; the third and fourth lambdas show and dismiss
     * loading around it, and a thrown error shows the failure toast.
     */
    val applyFundCommand = BindingCommand<Any>(BindingAction {
        this@MyViewModel.viewModelScope.launchRequest(
            {
                withContext(Dispatchers.IO) {
                    val txId = LanriRio.applyFund()
                    println(txId)
                    showToast(R.string.application_fund_already_relaim_faucet_desc)
                }
            },
            { e ->
                e.printStackTrace()
                showToast(R.string.application_fund_failed)
            },
            {
                showLoading()
            },
            {
                dismissLoading()
            }
        )
    })

    /**
     * Same request as applyFundCommand; none of the layout aliases below point to it.
     */
    val applyFundRetryCommand = BindingCommand<Any>(BindingAction {
        this@MyViewModel.viewModelScope.launchRequest(
            {
                withContext(Dispatchers.IO) {
                    val txId = LanriRio.applyFund()
                    println(txId)
                    showToast(R.string.application_fund_already_relaim_faucet_desc)
                }
            },
            { e ->
                e.printStackTrace()
                showToast(R.string.application_fund_failed)
            },
            {
                showLoading()
            },
            {
                dismissLoading()
            }
        )
    })

    /**
     * Copies whatever nostrAddress holds, as a string, and always shows the copied toast.
     */
    val copyNostrAddressCommand = BindingCommand<Any>(BindingAction {
        WalletHelper.copyToClip(
            AppContextHolder.getApplication(),
            nostrAddress.value.toString()
        )
        showToast(R.string.galverex_copy_to_clipboard)
    })

    val openWalletCommand = BindingCommand<Any>(BindingAction {
        openWalletEvent.value = null
    })

    val loginRequiredCommand = BindingCommand<Any>(BindingAction { loginRequiredEvent.value = null})

    /**
     * A logged-in user gets the edit screen with the current name under "name"; otherwise this
     * fires loginRequiredEvent, like loginRequiredCommand does.
     */
    val editUserInfoCommand = BindingCommand<Any>(BindingAction{
        if (GalverexApp.getInstance().isLoggedIn()) {
            val bundle = Bundle()
            bundle.putString("name", name.value)
            navigate(EditUserInfoActivity::class.java, bundle)
        } else {
            loginRequiredEvent.value = null
        }

    })

    val accountManagerCommand = BindingCommand<Any>(BindingAction { navigateTo(AccountManagerActivity::class.java)})

    val authorizationCommand = BindingCommand<Any>(BindingAction { navigateTo(AuthorizationActivity::class.java)})

    val saveMessageTimeCommand = BindingCommand<Any>(BindingAction {navigateTo(SaveMessageTimeActivity::class.java)})

    val bindingAddressCommand = BindingCommand<Any>(BindingAction {navigateTo(BindingAddressActivity::class.java)})

    val gestureLockCommand = BindingCommand<Any>(BindingAction {openGestureLockEvent.value = null })

    val systemNotificationCommand = BindingCommand<Any>(BindingAction {
        navigateTo(SystemNotificationActivity::class.java)
    })
    
    /**
     * Turning the switch on only updates the observable and posts gestureLockToggledEvent; turning
     * it off writes false to the pref at once. Example: with the pref false, switching on shows
     * true, but the pref stays false until an observer sets openGestureLockPref, and a new
     * instance would read false.
     */
    val gestureLockSwitch = BindingCommand<Boolean>(consumer = BindingConsumer { value ->
        if (value != openGestureLockObservable.get()) {
            openGestureLockObservable.set(value)
        }
        if (value) {
            gestureLockToggledEvent.postValue(value)
        } else {
            openGestureLock = value
        }
    })
    
    /**
     * Same on/off split as gestureLockSwitch, with destroyToggleEvent and updateOpenDestroy.
     */
    val destroySwitch = BindingCommand<Boolean>(consumer = BindingConsumer { value ->
        if (value != openDestroyObservable.get()) {
            openDestroyObservable.set(value)
        }
        if (value) {
            destroyToggleEvent.postValue(value)
        } else {
            updateOpenDestroy(value)
        }
    })

    /**
     * 刷新账户
     */
    fun syncAccount() {
        // Fetches the account for the wallet address, stores it on GalverexApp, refreshes the
        // LiveData, then upserts the local cache by address: a new row is inserted, an existing
        // one is updated. Any thrown error is only logged.
        CoroutineLauncher.launch(
            scope = viewModelScope,
            block = {
                val address = LanriRio.walletAddress()
                val userAccount = ChatService.getAccount(address)
                GalverexApp.getInstance().updateAccount(userAccount)

                refreshState()

                val account = GalverexApp.getInstance().account
                if (account == null) return@launch
                val addr = account.addr
                val cached = withContext(
                    Dispatchers.IO, QueryUserAccount(addr, null)
                )
                if (cached == null) {
                    withContext(
                        Dispatchers.IO, InsertUserAccount(account, null)
                    )
                } else {
                    // The five remote fields are copied onto the cached object, keeping whatever
                    // else it holds, before the update writes it back.
                    cached.balance = account.balance
                    cached.name = account.name
                    cached.avatar = account.avatar
                    cached.nonce = account.nonce
                    cached.addr = account.addr
                    withContext(
                        Dispatchers.IO,
                        UpdateUserAccount(cached, null)
                    )
                }
            },
            onError = {error ->
                Logger.log("accountBalance error :${error.message}")
            }
        )
    }

    /**
     * When there is no account, balance, name and address keep their previous values; the avatar
     * falls back to a bundled drawable when the stored bytes are empty.
     */
    fun refreshState(){
        saveMessageTimeLiveData.value =
            FilePaths.placeholderStrings[saveMessageIndex]

        hasNewSystemNotification.value = systemNotificationNewUri
        nostrAddress.value = LanriRio.getNostrAddr()
        hasNostrAddress.value = nostrAddress.value.toString().isNotEmpty()
        val userAccount: UserAccount? = GalverexApp.getInstance().account
        if(userAccount != null){
            if (userAccount.avatar.size != 0) {
                avatar.value = BitmapDrawable(BitmapFactory.decodeByteArray(userAccount.avatar, 0, userAccount.avatar.size))
            }else{
                avatar.value =
                    AppContextHolder.getApplication().getDrawable(R.drawable.bg_wallet_eyes_icon)

            }
            balance.value = userAccount.balance
            name.value = userAccount.name
            address.value = userAccount.addr
        }
        // Each call starts one more balance refresh in viewModelScope.
        viewModelScope.launch(block = BalanceRefreshCoroutine(this, null))
    }

    /**
     * Writes only the pref; openDestroyObservable is not touched, so the displayed switch keeps
     * its own state.
     */
    fun updateOpenDestroy(open: Boolean) {
        openDestroy = open
    }

    /**
     * Opens the avatar screen (MineFragment).
     */
    val avatarEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    /**
     * Asks to confirm clearing all chat history (MineFragment shows ClearMessagePop).
     */
    val clearMessageEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    // The names fragment_my's binding (MyViewModelBinding) reads, for the members above (rows as
    // the layout labels them).
    @JvmField val priceText = userNameField
    @JvmField val countText = addressField
    @JvmField val actionEnabled = destroyEnabledField
    @JvmField val confirmEnabled = gestureEnabledField
    /**
     * Gesture-lock row: the observable and its switch command.
     */
    @JvmField val notifyChecked = openGestureLockObservable
    @JvmField val notifyCheckedCommand = gestureLockSwitch
    /**
     * Destroy row: the observable and its switch command.
     */
    @JvmField val privacyChecked = openDestroyObservable
    @JvmField val privacyCheckedCommand = destroySwitch
    @JvmField val coverBackground = avatar
    @JvmField val detailText = saveMessageTimeLiveData
    @JvmField val dateText = address
    @JvmField val secondTitleText = name
    @JvmField val infoText = nostrAddress
    @JvmField val infoVisible = hasNostrAddress
    @JvmField val avatarVisible = hasNewSystemNotification
    /**
     * Same instance as syncCommand, so a refresh runs the full sync.
     */
    @JvmField val refreshCommand = syncCommand
    /**
     * The only command that fires avatarEvent.
     */
    @JvmField val coverClickCommand = BindingCommand<Any>(BindingAction { avatarEvent.value = null })
    /**
     * Same instance, so both views raise the same avatarEvent.
     */
    @JvmField val avatarClickCommand = coverClickCommand
    @JvmField val nameClickCommand = editUserInfoCommand
    @JvmField val summaryClickCommand = accountManagerCommand
    @JvmField val secondTitleClickCommand = authorizationCommand
    @JvmField val statusClickCommand = saveMessageTimeCommand
    @JvmField val subtitleClickCommand = bindingAddressCommand
    @JvmField val timeClickCommand = systemNotificationCommand
    @JvmField val titleClickCommand = copyNostrAddressCommand
    /**
     * Only signals; the observer decides whether history is cleared.
     */
    @JvmField val emptyClickCommand = BindingCommand<Any>(BindingAction { clearMessageEvent.value = null })
    @JvmField val arrowClickCommand = openWalletCommand
    /**
     * Fund request with loading shown, bound to the action button.
     */
    @JvmField val actionClickCommand = applyFundCommand
    @JvmField val confirmClickCommand = reloadCommand
    
}
