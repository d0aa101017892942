/*
 * Backs a license-transfer screen. The user enters an address, which is validated on each change,
 * and a number of days, which is checked against the days left before balanceExpiry. submitCommand
 * runs the transfer in viewModelScope; on success it posts AuthorizationSuccessEvent and opens
 * AuthorizationSuccessActivity. balanceExpiry must hold a value before any command that reads the
 * remaining days runs.
 */
package com.galverex.chat.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import binding.BindingAction
import binding.BindingCommand
import binding.BindingConsumer
import lanriRio.LanriRio
import com.galverex.chat.R
import com.galverex.chat.ui.activity.authorization.AuthorizationSuccessActivity
import com.melsarix.android.lib.base.BaseViewModel
import app.call.AuthorizationSuccessEvent
import kotlinx.coroutines.delay
import app.livedata.SingleEventLiveData
import org.greenrobot.eventbus.EventBus
import app.chat.bridge.ChatService
import coroutine.launchRequest

class AuthorizationAccountViewModel : BaseViewModel() {
    @JvmField
    val ninjaAddress = MutableLiveData<String>()
    var balanceExpiry = MutableLiveData<Long>()

    /**
     * days entered by the user
     */
    @JvmField
    val daysInput = MutableLiveData<String>()
    val resetEvent = SingleEventLiveData<Any?>()
    val isValidAddress = MutableLiveData<Boolean>()
    @JvmField
    val cancelCommand = BindingCommand<Any?>(BindingAction {confirmEvent.value = null})
    val confirmEvent = SingleEventLiveData<Any?>()
    @JvmField
    val closeCommand = BindingCommand<Any?>(BindingAction { resetEvent.value = null})
    /**
     * Each address edit re-runs LanriRio.isValidNinjaAddr and publishes the result to
     * isValidAddress.
     */
    @JvmField
    val addressChangeCommand = BindingCommand<String>(null, BindingConsumer { addr: String ->
        isValidAddress.value =
            LanriRio.isValidNinjaAddr(
                addr
            )

    })

    fun getRemainingDays(): Int {
        val expiry = balanceExpiry.value!!
        // Whole days left, truncated: one day is 86,400,000 ms, so an expiry 36 hours ahead gives
        // 1.
        val difference = (expiry - System.currentTimeMillis()) / (24 * 60 * 60 * 1000)
        // A past expiry gives a negative difference, which is clamped to 0.
        val days = if (difference < 0) 0 else difference
        return days.toInt()
    }

    @JvmField
    val fillRemainingDaysCommand =
        BindingCommand<Any?>(BindingAction { daysInput.value = getRemainingDays().toString()
        })
    @JvmField
    val submitCommand = BindingCommand<Any?>(BindingAction {
        // Empty input and an entry of 0 are rejected first, before the upper-bound check.
        if (TextUtils.isEmpty(daysInput.value) || daysInput.value!!.toInt() == 0){
            showToast(R.string.input_not_null)
            return@BindingAction
        }

        // With 10 days left, an entry of 12 is refused and an entry of 10 passes.
        if(daysInput.value!!.toLong()>getRemainingDays()){
            showToast(R.string.effective_date)
            return@BindingAction
        }

        viewModelScope
            .launchRequest(
                {
                    // Without an address, the block returns before any transfer.
                    val address = ninjaAddress.value ?: return@launchRequest
                    val days = daysInput.value!!.toLong()
                    ChatService.transferLicense(address, days)
                    // The event and navigation follow only after transferLicense returns and this
                    // two-second wait ends.
                    delay(2000)
                    EventBus.getDefault().post(AuthorizationSuccessEvent())
                    navigateTo(AuthorizationSuccessActivity::class.java)
                },
                { e: Throwable ->
                    e.printStackTrace()
                    showToast(R.string.authorization_failed)
                    dismissLoading()
                },
                { showMessageRes() },
                { dismissLoading() })
    })
}
