package app.viewmodel.factory

import com.galverex.chat.viewmodel.UnLockViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UnLockViewModelFactory : Function2<Scope, DefinitionParameters, UnLockViewModel> {
    companion object {
        val instance = UnLockViewModelFactory()
    }

    /**
     * Scope and extras go unused; each call constructs a new UnLockViewModel, never a cached one.
     */
    override fun invoke(scope: Scope, extras: DefinitionParameters): UnLockViewModel {
        return UnLockViewModel()
    }


}
