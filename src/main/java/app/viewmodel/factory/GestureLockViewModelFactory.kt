/*
 * Builds GestureLockViewModel objects as a two-argument function that ignores its scope and
 * extras.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.GestureLockViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class GestureLockViewModelFactory :  Function2<InitializerScope, CreationExtras, GestureLockViewModel> {
    companion object {
        /**
         * Shared factory instance for callers.
         */
        val instance = GestureLockViewModelFactory()
    }

    /**
     * Every call returns a separately constructed view model.
     */
    override fun invoke(scope: InitializerScope, extras: CreationExtras): GestureLockViewModel {
        return GestureLockViewModel()
    }

}
