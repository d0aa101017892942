/*
 * Turns location-picker actions into one-shot events: confirm and close become confirmEvent and
 * closeEvent with no payload, an item click puts the LocationItem into selectedLocation, and the
 * inherited onPrimaryCommand becomes resetEvent. itemCommand, buttonCommand and emptyClickCommand
 * are the same objects as itemClickCommand, confirmCommand and closeCommand, so either name
 * triggers the same action. Creation sets the inherited text and title from string resources.
 */
package com.galverex.chat.viewmodel

import app.appctx.AppContextHolder
import binding.BindingAction
import binding.BindingCommand
import binding.BindingConsumer
import com.galverex.chat.R
import com.melsarix.android.lib.base.BaseViewModel
import app.livedata.SingleEventLiveData
import location.LocationItem

class LocationViewModel : BaseViewModel() {

    //关闭
    val closeEvent: SingleEventLiveData<Any> = SingleEventLiveData<Any>()

    //重置
    val resetEvent: SingleEventLiveData<Any> = SingleEventLiveData<Any>()

    //确认
    val confirmEvent: SingleEventLiveData<Any> = SingleEventLiveData<Any>()

    //选择的位置
    val selectedLocation: SingleEventLiveData<LocationItem> = SingleEventLiveData<LocationItem>()

    /**
     * 确认
     */
    @JvmField
    val confirmCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        confirmEvent.value = null
    })

    /**
     * 点击列表项
     */
    @JvmField
    val itemClickCommand: BindingCommand<LocationItem> =
        BindingCommand(consumer = object : BindingConsumer<LocationItem> {
            override fun accept(t: LocationItem) {
                selectedLocation.value = t
            }
        })

    /**
     * 返回
     */
    @JvmField
    val closeCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        closeEvent.value = null
    })

    /** The names LocationBinding reads these commands by. */
    @JvmField
    val itemCommand: BindingCommand<LocationItem> = itemClickCommand
    @JvmField
    val buttonCommand: BindingCommand<Any> = confirmCommand
    @JvmField
    val emptyClickCommand: BindingCommand<Any> = closeCommand

    init {
        text.value = AppContextHolder.getApplication().getString(R.string.search_address)
        // loading starts true, and no code in this class sets it back to false.
        loading.value = true
        //标题
        title.value = AppContextHolder.getApplication().getString(R.string.location)
    }

    override fun onPrimaryCommand() {
        resetEvent.value = null
    }
}
