/*
 * Lets the user give a contact some of their own remaining days. refreshDaysCommand fills the days
 * field from expireTime, and canSubmit follows whether the field is empty. submitCommand checks
 * the entered number against the days left, then calls the transfer service. expireTime must hold
 * a value and contact must be initialized before either command runs, because both are read with
 * !! or lateinit access and would throw otherwise.
 */
package com.galverex.chat.viewmodel

import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.ui.activity.authorization.AuthorizationSuccessActivity
import com.melsarix.android.lib.base.BaseViewModel
import app.call.AuthorizationSuccessEvent
import kotlinx.coroutines.delay
import binding.BindingAction
import binding.BindingCommand
import binding.BindingConsumer
import app.livedata.SingleEventLiveData
import org.greenrobot.eventbus.EventBus
import app.chat.bridge.ChatService
import coroutine.launchRequest

class AuthorizationFriendDaysViewModel : BaseViewModel() {

    lateinit var contact: Contact
    @JvmField
    val days = MutableLiveData<String>()
    @JvmField
    val daysHint = MutableLiveData<String>()
    var expireTime = MutableLiveData<Long>()
    @JvmField
    var avatar = MutableLiveData<Drawable>()
    @JvmField
    val canSubmit = MutableLiveData<Boolean>()

    val closeEvent = SingleEventLiveData<Any>()
    @JvmField
    val closeCommand = BindingCommand<Any>(BindingAction {
        closeEvent.value = null
    })

    @JvmField
    val refreshDaysCommand = BindingCommand<Any>(BindingAction {
        days.value = remainingDays().toString()
    })

    // Whole days left until expireTime, never below zero
    fun remainingDays(): Int {
        ChatService.formatBalance(expireTime.value!!)
        // Dividing the millisecond gap by 86,400,000 (one day) truncates toward zero, so 2.9 days
        // left gives 2. A past expiry gives a negative value, which the next line clamps to 0.
        val l = (expireTime.value!! - System.currentTimeMillis()) / 86400000
        return if (l < 0) 0 else l.toInt()
    }


    @JvmField
    val daysChangedCommand = BindingCommand<String>(null, BindingConsumer<String> {
        // Only emptiness is checked here; the numeric and range checks happen in submitCommand.
        canSubmit.value = it.isNotEmpty()
    })

    @JvmField
    val submitCommand = BindingCommand<Any>(BindingAction {
        // An empty field or zero is rejected before the range check, so remainingDays is not
        // consulted in those cases.
        if (TextUtils.isEmpty(days.value) || days.value!!.toInt() == 0) {
            showToast(R.string.text_days_hint)
            return@BindingAction
        }
        // Example: with 10 days left, entering 12 shows the insufficient-days toast and nothing is
        // sent, while entering 10 passes.
        if (days.value!!.toLong() > remainingDays()) {
            showToast(R.string.text_insufficient_days)
            return@BindingAction
        }
        viewModelScope
                .launchRequest({
                    ChatService.transferLicense(contact.addr, days.value!!.toLong())

                    // The two-second pause runs only after transferLicense returns without
                    // throwing, before the success event is posted and the success screen opens.
                    delay(2000)
                    EventBus.getDefault().post(AuthorizationSuccessEvent())
                    navigateTo(AuthorizationSuccessActivity::class.java)
                }, {
                    // A thrown transfer error skips the event and the navigation, so the user
                    // stays on this screen.
                    it.printStackTrace()
                    showToast(R.string.text_transfer_failed)
                    dismissLoading()
                }, {
                    showLoading()
                }, { dismissLoading() })
    })

}
