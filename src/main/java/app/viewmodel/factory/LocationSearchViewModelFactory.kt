package app.viewmodel.factory

import com.galverex.chat.viewmodel.LocationSearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class LocationSearchViewModelFactory : Function2<Scope, DefinitionParameters, LocationSearchViewModel> {
    /**
     * Every call yields a new LocationSearchViewModel; neither argument influences what is built
     * or how.
     */
    override fun invoke(scope: Scope, extras: DefinitionParameters): LocationSearchViewModel {
        return LocationSearchViewModel()
    }
    companion object{
        val instance = LocationSearchViewModelFactory()
    }
}
