/*
 * Hosts the save-message-time screen: the layout is passed to BaseActivity through the
 * constructor, the SaveMessageTimeViewModel is fetched lazily from Koin when getViewModel is first
 * called, and the data, listener and view setup hooks do nothing.
 */
package com.galverex.chat.ui.activity.savemessagetime

import androidx.databinding.ViewDataBinding
import com.galverex.chat.BR
import com.galverex.chat.R
import com.galverex.chat.viewmodel.SaveMessageTimeViewModel
import com.melsarix.android.lib.base.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.BaseActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class SaveMessageTimeActivity : BaseActivity<BaseViewModel, ViewDataBinding>(R.layout.activity_save_message_time) {

    /**
     * Koin builds the view model only on first access, tied to this activity's ViewModelStore;
     * LazyThreadSafetyMode.NONE means the lazy takes no lock.
     */
    private val viewModelLazy: Lazy<SaveMessageTimeViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null, null,
            { ViewModelOwner(viewModelStore, this) },
            SaveMessageTimeViewModel::class, null
        )
    }

    override fun getViewModel(): BaseViewModel {
        return viewModelLazy.value
    }

    override fun getLayoutResId(): Int {
        return BR.saveMessageTimeVm
    }

    override fun getStatusBarMode(): Int {
        return 2
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initView() {
    }
}
