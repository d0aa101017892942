/*
 * Supplies LocationSearchViewModel objects through a two-argument function; the scope and extras
 * it receives are ignored.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.LocationSearchViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class LocationSearchViewModelFactory : Function2<InitializerScope, CreationExtras, LocationSearchViewModel> {
    /**
     * Each call constructs a separate view model.
     */
    override fun invoke(scope: InitializerScope, extras: CreationExtras): LocationSearchViewModel {
        return LocationSearchViewModel()
    }
    /**
     * Companion keeps one reusable factory.
     */
    companion object{
        val instance = LocationSearchViewModelFactory()
    }
}
