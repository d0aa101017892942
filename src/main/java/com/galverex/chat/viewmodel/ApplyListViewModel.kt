package com.galverex.chat.viewmodel

import androidx.databinding.k_2
import androidx.databinding.n_2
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
     * Each entry is drawn with item_apply and bound to the layout's viewModel variable.
     */
    val items: n_2<ApplyListViewModelFactory> =
        k_2<ApplyListViewModelFactory>()
    val itemBinding: ItemBinding<ApplyListViewModelFactory> =
        ItemBinding.of(BR.viewModel, R.layout.item_apply)

    /**
     * Configures the shared toolbar: title from resources, edit icon shown, right text hidden.
     */
    init {
        title.f(AppContextHolder.getApplication().getString(R.string.new_friend_search))
        rightIconRes.f(R.drawable.ic_edit)
        rightIconVisible.f(true)
        rightTextVisible.f(false)
    }

    val placeholderCommand = BindingCommand<Any>(BindingAction { })
}
