/*
 * Hosts the activity_apply_list layout with lifecycle hooks that do nothing. Its only work is
 * resolving an ApplyListViewModel through Koin, scoped to this activity's view model store, and
 * handing it to the base class as a plain BaseViewModel.
 */
package com.galverex.chat.ui.activity.contact

import androidx.databinding.ViewDataBinding
import com.galverex.chat.R
import com.galverex.chat.viewmodel.ApplyListViewModel
import com.melsarix.android.lib.base.BaseViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.BaseActivity

class ApplyListActivity : BaseActivity<BaseViewModel, ViewDataBinding>(R.layout.activity_apply_list) {
    /**
     * Created on the first call to getViewModel(), with no thread synchronization.
     */
    private val viewModel: ApplyListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null,
            null,
            { ViewModelOwner(viewModelStore, this) },
            ApplyListViewModel::class,
            null
        )
    }

    override fun initView() {
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun getStatusBarMode(): Int {
        return styleWhite
    }

    // id of the view model variable in the layout binding
    override fun getBindingVariable(): Int {
        return 2
    }

    override fun initData() {
    }

    override fun initListener() {
    }

}
