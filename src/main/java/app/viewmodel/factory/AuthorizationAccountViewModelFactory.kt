/*
 * Adapts AuthorizationAccountViewModel construction to the two-argument Koin definition shape,
 * with one shared factory object for module registration.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.AuthorizationAccountViewModel
import org.koin.core.parameter.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * The arity 2 given to Lambda matches invoke's Scope and DefinitionParameters arguments.
 */
class AuthorizationAccountViewModelFactory : Lambda<AuthorizationAccountViewModel>(2),
    Function2<Scope, DefinitionParameters, AuthorizationAccountViewModel> {

    override fun invoke(receiver: Scope, parameters: DefinitionParameters): AuthorizationAccountViewModel {
        return AuthorizationAccountViewModel()
    }

    companion object {
        @JvmField
        val instance = AuthorizationAccountViewModelFactory()
    }
}
