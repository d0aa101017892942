/*
 * Packages AuthorizationSuccessViewModel creation as a Koin definition function; the companion
 * holds the one factory object to register, and each invoke call constructs a separate view model.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.AuthorizationSuccessViewModel
import org.koin.core.parameter.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class AuthorizationSuccessViewModelFactory : Lambda<AuthorizationSuccessViewModel>(2),
    Function2<Scope, DefinitionParameters, AuthorizationSuccessViewModel> {

    override fun invoke(receiver: Scope, parameters: DefinitionParameters): AuthorizationSuccessViewModel {
        return AuthorizationSuccessViewModel()
    }

    companion object {
        @JvmField
        val instance = AuthorizationSuccessViewModelFactory()
    }
}
