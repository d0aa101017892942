/*
 * Backs the backup screen with a title message, a finish command that fires finishEvent, and an
 * import command that opens the main screen with isImport in a bundle. The @JvmField fields at the
 * end point to the same objects, so setting message also changes titleText.
 */
package com.galverex.chat.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.galverex.chat.ui.activity.main.MainActivity
import com.melsarix.android.lib.base.BaseViewModel
import binding.BindingAction
import binding.BindingCommand
import app.livedata.SingleEventLiveData

class BackUpViewModel : BaseViewModel() {
    val message = MutableLiveData<String>("")
    var isImport = false


    val finishEvent = SingleEventLiveData<Boolean>()

    val finishCommand = BindingCommand<Any>(BindingAction {
        finishEvent.value = null
    })

    val importCommand = BindingCommand<Any>(BindingAction {
        val bundle = Bundle()
        bundle.putBoolean("is_import", isImport)
        navigate(MainActivity::class.java, bundle,true)
    })

    // The names BackUpBinding reads.
    @JvmField
    val titleText: MutableLiveData<String> = message
    @JvmField
    val finishClickCommand: BindingCommand<Any> = finishCommand
    @JvmField
    val importClickCommand: BindingCommand<Any> = importCommand

}
