/*
 * Builds ScanContactSuccessViewModel objects as a two-argument function that ignores both the
 * scope and the extras it is given.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.ScanContactSuccessViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class ScanContactSuccessViewModelFactory :
    Function2<InitializerScope, CreationExtras, ScanContactSuccessViewModel> {
    companion object {
        /**
         * Single reusable factory instance.
         */
        val instance = ScanContactSuccessViewModelFactory()
    }

    /**
     * Expression body constructing a new view model on each call.
     */
    override fun invoke(scope: InitializerScope, extras: CreationExtras): ScanContactSuccessViewModel =
        ScanContactSuccessViewModel()
}
