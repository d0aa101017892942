package app.viewmodel.factory

import com.galverex.chat.viewmodel.AuthorizationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class AuthorizationViewModelFactory : Function2<Scope, DefinitionParameters, AuthorizationViewModel> {
    /**
     * Arguments are ignored; AuthorizationViewModel is created anew on every call, with no
     * dependencies resolved from the scope.
     */
    override operator fun invoke(scope: Scope, extras: DefinitionParameters): AuthorizationViewModel {
        return AuthorizationViewModel()
    }

    companion object {
        val instance = AuthorizationViewModelFactory()
    }
}
