/*
 * Error callback for MyViewModel recovery work: hides loading, logs the message or, if that is
 * null, toString(), then shows the recover-failed toast.
 */
package app.chat.actions

import com.galverex.chat.R
import com.galverex.chat.viewmodel.MyViewModel
import logging.Logger

class MyViewModelErrorHandler(private val viewModel: MyViewModel) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        viewModel.dismissLoading()
        Logger.error(t.message ?: t.toString())
        viewModel.showToast(R.string.recover_failed)
    }
}
