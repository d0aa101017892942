package com.galverex.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.SingleEventLiveData
import binding.BindingAction
import binding.BindingCommand

/**
 * Camera screen: the title LiveData, close and save-the-shot commands. Its binding reads `title`
 * as a LiveData, which BaseViewModel's ObservableField `title` would hide, so it is a plain
 * ViewModel.
 */
class TakePhotoViewModel : ViewModel() {

    @JvmField
    val title = MutableLiveData<String>("")

    val closeEvent = SingleEventLiveData<Any>()
    val saveEvent = SingleEventLiveData<Any>()

    @JvmField
    val closeCommand = BindingCommand<Any>(BindingAction {
        closeEvent.value = null
    })

    @JvmField
    val btnSaveCommand = BindingCommand<Any>(BindingAction {
        saveEvent.value = null
    })
}
