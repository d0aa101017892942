package app.viewmodel.factory

import com.galverex.chat.viewmodel.LocationShowViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class LocationShowViewModelFactory :
    Function2<Scope, DefinitionParameters, LocationShowViewModel> {
    companion object {
        val instance = LocationShowViewModelFactory()
    }
    /**
     * Scope and extras are not consulted; a new LocationShowViewModel is returned on every call.
     */
    override fun invoke(scope: Scope, extras: DefinitionParameters): LocationShowViewModel {
        return LocationShowViewModel()
    }

}
