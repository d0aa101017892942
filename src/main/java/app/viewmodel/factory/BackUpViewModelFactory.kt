/*
 * Supplies BackUpViewModel objects as a two-argument function that reads neither of its arguments.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.BackUpViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class BackUpViewModelFactory : Function2<InitializerScope, CreationExtras, BackUpViewModel> {
    companion object {
        /**
         * Factory object reused by all callers.
         */
        val instance = BackUpViewModelFactory()
    }

    override operator fun invoke(p1: InitializerScope, p2: CreationExtras) = BackUpViewModel()
}
