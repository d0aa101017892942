package com.galverex.chat.viewmodel

import binding.BindingAction
import binding.BindingCommand
import com.melsarix.android.lib.base.BaseViewModel

/**
 * The back icon's command runs no code in this class.
 */
class LocationShowViewModel : BaseViewModel() {
    @JvmField
    val backIconCommand: BindingCommand<Any> = BindingCommand(BindingAction {

    })
}
