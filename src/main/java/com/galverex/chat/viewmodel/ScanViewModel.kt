package com.galverex.chat.viewmodel

import binding.BindingAction
import binding.BindingCommand
import com.melsarix.android.lib.base.BaseViewModel
import app.livedata.SingleEventLiveData

class ScanViewModel : BaseViewModel() {


    val scanEvent: SingleEventLiveData<String> = SingleEventLiveData<String>()

    @JvmField
    val albumCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        // The album pick emits scanEvent with null, which observers can tell apart from a scanned string.
        scanEvent.value = null
    })
}
