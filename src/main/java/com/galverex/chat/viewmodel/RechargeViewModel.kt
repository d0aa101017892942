/*
 * Holds the amount and remark text as LiveData for the layout to bind, plus a pay command for it
 * to call.
 */
package com.galverex.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import binding.BindingAction
import binding.BindingCommand
import com.melsarix.android.lib.base.BaseViewModel

class RechargeViewModel : BaseViewModel() {
    @JvmField
    val amountText = MutableLiveData<String>()
    val remarkText = MutableLiveData<String>()
    @JvmField
    val payCommand = BindingCommand<Any>(BindingAction {
    })
}
