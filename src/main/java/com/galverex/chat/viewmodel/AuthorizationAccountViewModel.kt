package com.galverex.chat.viewmodel

import android.text.TextUtils
import androidx.lifecycle.t_2
import androidx.lifecycle.z_2
import binding.BindingAction
import binding.BindingCommand
import binding.BindingConsumer
import lanriRio.LanriRio
import com.galverex.chat.R
import com.galverex.chat.ui.activity.authorization.AuthorizationSuccessActivity
import com.melsarix.android.lib.base.BaseViewModel
import event.AuthorizationSucceededEvent
import kotlinx.coroutines.delay
import app.livedata.SingleEventLiveData
import org.greenrobot.eventbus.a_2
import app.chat.bridge.ChatService

class AuthorizationAccountViewModel : BaseViewModel() {
    val ninjaAddress = t_2<String>()
    var balanceExpiry = t_2<Long>()

    /**
     * days entered by the user
     */
    val daysInput = t_2<String>()
    val resetEvent = SingleEventLiveData<Any?>()
    val isValidAddress = t_2<Boolean>()
    val cancelCommand = BindingCommand<Any?>(BindingAction {confirmEvent.k(null)})
    val confirmEvent = SingleEventLiveData<Any?>()
    val closeCommand = BindingCommand<Any?>(BindingAction { resetEvent.k(null)})
    val addressChangeCommand = BindingCommand<String>(null, BindingConsumer { addr: String ->
        isValidAddress.k(
            LanriRio.isValidNinjaAddr(
                addr
            )
        )
    })

    fun getRemainingDays(): Int {
        // balanceExpiry must be set first; a null value throws here.
        val expiry = balanceExpiry.d()!!
        // Integer division truncates to whole days, e.g. 36 hours left gives 1.
        val difference = (expiry - System.currentTimeMillis()) / (24 * 60 * 60 * 1000)
        // An expiry already passed counts as 0 days rather than negative.
        val days = if (difference < 0) 0 else difference
        return days.toInt()
    }

    val fillRemainingDaysCommand =
        BindingCommand<Any?>(BindingAction { daysInput.k(getRemainingDays().toString())
        })
    val submitCommand = BindingCommand<Any?>(BindingAction {
        // Empty or zero input is rejected; non-numeric text throws NumberFormatException from
        // toInt.
        if (TextUtils.isEmpty(daysInput.d()) || daysInput.d()!!.toInt() == 0){
            postCount(R.string.input_not_null)
            return@BindingAction
        }

        // Requested days may not exceed the whole days remaining.
        if(daysInput.d()!!.toLong()>getRemainingDays()){
            postCount(R.string.effective_date)
            return@BindingAction
        }

        z_2.b(this)
            .b(
                {
                    // Without an address the block ends quietly, with no transfer and no error
                    // message.
                    val address = ninjaAddress.d() ?: return@b
                    val days = daysInput.d()!!.toLong()
                    ChatService.transferLicense(address, days)
                    // Waits two seconds after the transfer before announcing success and
                    // navigating.
                    delay(2000)
                    a_2.b().f(AuthorizationSucceededEvent())
                    navigateTo(AuthorizationSuccessActivity::class.java)
                },
                { e: Throwable ->
                    e.printStackTrace()
                    postCount(R.string.authorization_failed)
                    updateTimestamp()
                },
                { showMessageRes() },
                { updateTimestamp() })
    })
}
