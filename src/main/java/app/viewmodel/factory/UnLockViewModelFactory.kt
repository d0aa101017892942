/*
 * Builds UnLockViewModel objects as a two-argument function; the scope and extras do not affect
 * the result.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.UnLockViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class UnLockViewModelFactory : Function2<InitializerScope, CreationExtras, UnLockViewModel> {
    companion object {
        /**
         * Single reusable factory object.
         */
        val instance = UnLockViewModelFactory()
    }

    /**
     * Returns a fresh view model on every call.
     */
    override fun invoke(scope: InitializerScope, extras: CreationExtras): UnLockViewModel {
        return UnLockViewModel()
    }


}
