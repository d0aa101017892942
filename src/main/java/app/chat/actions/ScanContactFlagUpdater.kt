/*
 * Yields a callback that hides the loading icon when logged in, and otherwise shows it until
 * finishEvent is true.
 */
package app.chat.actions

import com.galverex.chat.GalverexApp
import com.galverex.chat.viewmodel.ScanContactSuccessViewModel

object ScanContactFlagUpdater {
    operator fun invoke(viewModel: ScanContactSuccessViewModel) = {
        viewModel.loadingIconVisible.value = if (GalverexApp.getInstance().isLoggedIn()) false else viewModel.finishEvent.value != true
    }
}
