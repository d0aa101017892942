/*
 * Exposes one close command that fires a single-shot close event; playCommand and startEvent are
 * the same instances under other names, so play and close emit one event.
 */
package com.galverex.chat.viewmodel

import binding.BindingAction
import binding.BindingCommand
import com.melsarix.android.lib.base.BaseViewModel
import app.livedata.SingleEventLiveData

class VideoViewModel : BaseViewModel() {
    val closeEvent = SingleEventLiveData<Any>()
    val closeCommand = BindingCommand<Any>(BindingAction {
        closeEvent.value = null
    })

    /**
     * The play button (VideoPlayerBinding) and the event VideoActivity starts playback on.
     */
    @JvmField
    val playCommand: BindingCommand<Any> = closeCommand
    val startEvent: SingleEventLiveData<Any> = closeEvent
}
