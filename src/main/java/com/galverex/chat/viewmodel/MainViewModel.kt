/*
 * loadData gives launchRequest, in viewModelScope, a block that calls ChatService.goOnline and a
 * second block that posts a new OfflineEvent on the default EventBus for its subscribers.
 */
package com.galverex.chat.viewmodel

import androidx.lifecycle.viewModelScope
import app.chat.bridge.ChatService
import com.melsarix.android.lib.base.BaseViewModel
import coroutine.launchRequest
import app.call.OfflineEvent
import app.livedata.SingleEventLiveData
import org.greenrobot.eventbus.EventBus

class MainViewModel : BaseViewModel() {

    val clickEvent: SingleEventLiveData<Any> = SingleEventLiveData<Any>()

    fun loadData() {
        viewModelScope.launchRequest(
            { ChatService.goOnline() },
            {
                EventBus.getDefault().post(OfflineEvent())
            })
    }
}
