package app.viewmodel.factory

import com.galverex.chat.viewmodel.GestureLockViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class GestureLockViewModelFactory :  Function2<Scope, DefinitionParameters, GestureLockViewModel> {
    companion object {
        val instance = GestureLockViewModelFactory()
    }

    /**
     * Parameters are unused; the returned GestureLockViewModel is always newly constructed, never
     * taken from the scope.
     */
    override fun invoke(scope: Scope, extras: DefinitionParameters): GestureLockViewModel {
        return GestureLockViewModel()
    }

}
