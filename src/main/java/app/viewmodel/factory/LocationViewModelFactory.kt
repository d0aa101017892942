/*
 * Produces LocationViewModel objects through a two-argument function that ignores both its inputs.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.LocationViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class LocationViewModelFactory : Function2<InitializerScope, CreationExtras, LocationViewModel> {
    /**
     * Every call constructs a distinct view model.
     */
    override fun invoke(scope: InitializerScope, extras: CreationExtras): LocationViewModel {
        return LocationViewModel()
    }
    /**
     * Single factory object meant for reuse.
     */
    companion object{
        val instance = LocationViewModelFactory()
    }
}
