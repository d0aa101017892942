package app.viewmodel.factory

import com.galverex.chat.viewmodel.LocationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class LocationViewModelFactory : Function2<Scope, DefinitionParameters, LocationViewModel> {
    /**
     * Ignores scope and extras; each invocation returns a distinct LocationViewModel built with no
     * arguments.
     */
    override fun invoke(scope: Scope, extras: DefinitionParameters): LocationViewModel {
        return LocationViewModel()
    }
    companion object{
        val instance = LocationViewModelFactory()
    }
}
