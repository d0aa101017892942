/*
 * Builds AuthorizationViewModel objects as a two-argument function; the scope and extras play no
 * part in the result.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.AuthorizationViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class AuthorizationViewModelFactory : Function2<InitializerScope, CreationExtras, AuthorizationViewModel> {
    /**
     * A fresh view model per call, so nothing is kept between calls.
     */
    override operator fun invoke(scope: InitializerScope, extras: CreationExtras): AuthorizationViewModel {
        return AuthorizationViewModel()
    }

    /**
     * Holds the one factory object meant for reuse.
     */
    companion object {
        val instance = AuthorizationViewModelFactory()
    }
}
