package app.chat.actions

import com.galverex.chat.viewmodel.MyViewModel

/**
 * No-argument callback that forwards to showLoading.
 */
class MyViewModelRefreshAction(private val viewModel: MyViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showLoading()
    }
}
