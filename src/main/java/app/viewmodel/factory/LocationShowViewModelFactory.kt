/*
 * Creates LocationShowViewModel objects as a two-argument function whose initializer scope and
 * creation extras go unused.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.LocationShowViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class LocationShowViewModelFactory :
    Function2<InitializerScope, CreationExtras, LocationShowViewModel> {
    companion object {
        /**
         * Shared factory object for callers.
         */
        val instance = LocationShowViewModelFactory()
    }
    /**
     * Returns a newly built view model on each call.
     */
    override fun invoke(scope: InitializerScope, extras: CreationExtras): LocationShowViewModel {
        return LocationShowViewModel()
    }

}
