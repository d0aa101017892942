package com.galverex.chat.viewmodel

import binding.BindingAction
import binding.BindingCommand
import com.melsarix.android.lib.base.BaseViewModel

/**
 * The back command runs no code in this class.
 */
class LocationShowViewModel : BaseViewModel() {
    @JvmField
    val backCommand: BindingCommand<Any> = BindingCommand(BindingAction {

    })
}
