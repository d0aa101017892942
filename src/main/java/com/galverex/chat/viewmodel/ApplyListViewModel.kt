package com.galverex.chat.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import app.appctx.AppContextHolder
import binding.BindingAction
import binding.BindingCommand
import com.galverex.chat.BR
import com.galverex.chat.R
import com.melsarix.android.lib.base.BaseViewModel
import app.chat.actions.ApplyListViewModelFactory
import app.livedata.SingleEventLiveData
import me.tatarka.bindingcollectionadapter2.ItemBinding

class ApplyListViewModel : BaseViewModel() {
    private val resetEvent = SingleEventLiveData<Any?>()
    private val clearIndex = SingleEventLiveData<Any?>()
    /**
     * Each entry is drawn with item_apply and bound to the layout's item variable.
     */
    @JvmField
    val items: ObservableList<ApplyListViewModelFactory> =
        ObservableArrayList<ApplyListViewModelFactory>()
    @JvmField
    val itemBinding: ItemBinding<ApplyListViewModelFactory> =
        ItemBinding.of(BR.item, R.layout.item_apply)

    /**
     * Right icon and text of the title bar; the title bar binds only text, back and the right-icon
     * click.
     */
    val rightIconRes = ObservableField<Int>()
    val rightIconVisible = ObservableField<Boolean>()
    val rightTextVisible = ObservableField<Boolean>()

    /**
     * Configures the shared toolbar: title from resources, edit icon shown, right text hidden.
     */
    init {
        text.set(AppContextHolder.getApplication().getString(R.string.new_friend_search))
        rightIconRes.set(R.drawable.ic_edit)
        rightIconVisible.set(true)
        rightTextVisible.set(false)
    }

    @JvmField
    val placeholderCommand = BindingCommand<Any>(BindingAction { })
}
