package com.galverex.chat.viewmodel

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import binding.BindingAction
import binding.BindingCommand
import com.melsarix.android.lib.base.BaseViewModel

class RedPacketDetailViewModel : BaseViewModel() {
    val avatar = MutableLiveData<android.graphics.drawable.Drawable>()
    val title2 = MutableLiveData<String>()
    val amount = MutableLiveData<String>()
    val txHash = MutableLiveData<String>()
    val sender = MutableLiveData<String>()
    val opened = MutableLiveData<Boolean>()

    val closeCommand = BindingCommand<Any>(BindingAction { dispatchVoid() })
    val viewOnEtherscanCommand = BindingCommand<Any>(BindingAction {
        // The link is built from txHash at click time. If txHash is unset, the URL ends in "null".
        val url = "https://sepolia.etherscan.io/tx/${txHash.value}"
        uiEvents.openUrlEvent.postValue(url)
    })
}
