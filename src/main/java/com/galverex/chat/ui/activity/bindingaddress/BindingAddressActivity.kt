/*
 * Fills a screen from a view model resolved through Koin against this activity's view model store.
 * initView puts the description string into the text field. initData copies the address from
 * LanriRio and the one from ChatService into observable fields that the layout binds to.
 */
package com.galverex.chat.ui.activity.bindingaddress

import app.binding.BindingAddressBaseBinding
import app.chat.bridge.ChatService
import lanriRio.LanriRio
import com.galverex.chat.R
import com.galverex.chat.viewmodel.BindingAddressViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.BaseActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class BindingAddressActivity : BaseActivity<BindingAddressViewModel, BindingAddressBaseBinding>(R.layout.activity_binding_address) {
    /**
     * JvmName renames the generated getter, because a property named viewModel would otherwise
     * compile to getViewModel() and clash with the override below. The lazy block builds the
     * instance on first access without locking, so it should only be touched from the main thread.
     */
    @get:JvmName("viewModelByDelegate")
    private val viewModel: BindingAddressViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null,
            null,
            { ViewModelOwner(viewModelStore, this) },
            BindingAddressViewModel::class,
            null
        )
    }

    override fun getStatusBarMode(): Int = styleGray
    override fun getViewModel(): BindingAddressViewModel {
        return viewModel
    }

    // id of the view model variable in the layout binding
    override fun getBindingVariable(): Int = 2

    override fun initView() {
        viewModel.text.set(getString(R.string.binding_address_desc_1))
    }

    /**
     * Both addresses are read once here; later changes in LanriRio or ChatService do not update
     * these fields.
     */
    override fun initData() {
        viewModel.address.set(LanriRio.getNostrAddr())
        viewModel.memoryString.set(ChatService.getEthAddress())
    }

    override fun initListener() {

    }
}
