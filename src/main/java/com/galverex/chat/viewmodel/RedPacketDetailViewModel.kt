/*
 * Holds a red packet's details as LiveData for binding: avatar, amount texts, transaction hash,
 * sender and opened state. closeCommand goes back, and viewOnEtherscanCommand builds a transaction
 * page address from txHash and hands it to uiEvents.openUrlEvent.
 */
package com.galverex.chat.viewmodel

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import binding.BindingAction
import binding.BindingCommand
import com.melsarix.android.lib.base.BaseViewModel

class RedPacketDetailViewModel : BaseViewModel() {
    @JvmField
    val avatar = MutableLiveData<android.graphics.drawable.Drawable>()
    @JvmField
    val amountText = MutableLiveData<String>()
    @JvmField
    val amount = MutableLiveData<String>()
    @JvmField
    val txHash = MutableLiveData<String>()
    @JvmField
    val sender = MutableLiveData<String>()
    @JvmField
    val opened = MutableLiveData<Boolean>()

    @JvmField
    val closeCommand = BindingCommand<Any>(BindingAction { onBackPressed() })
    @JvmField
    val viewOnEtherscanCommand = BindingCommand<Any>(BindingAction {
        val url = "https://sepolia.etherscan.io/tx/${txHash.value}"
        // postValue may be called from any thread; the value reaches observers later on the main
        // thread.
        uiEvents.openUrlEvent.postValue(url)
    })
}
