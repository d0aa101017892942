/*
 * Produces CallDialogViewModel objects as a two-argument function whose inputs do not influence
 * what it builds.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.CallDialogViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class CallDialogViewModelFactory : Function2<InitializerScope, CreationExtras, CallDialogViewModel> {
    companion object {
        /**
         * Shared factory object for callers.
         */
        val instance = CallDialogViewModelFactory()
    }

    /**
     * Constructs a new CallDialogViewModel on every call.
     */
    override operator fun invoke(scope: InitializerScope, extras: CreationExtras): CallDialogViewModel {
        return CallDialogViewModel()
    }

}
