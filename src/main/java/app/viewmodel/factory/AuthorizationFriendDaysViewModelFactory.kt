/*
 * Gives Koin a definition that creates AuthorizationFriendDaysViewModel through its no-argument
 * constructor, one new instance per invocation.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.AuthorizationFriendDaysViewModel
import org.koin.core.parameter.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class AuthorizationFriendDaysViewModelFactory : Lambda<AuthorizationFriendDaysViewModel>(2),
    Function2<Scope, DefinitionParameters, AuthorizationFriendDaysViewModel> {

    /**
     * Neither argument is read, so resolution-time parameters have no effect.
     */
    override fun invoke(receiver: Scope, parameters: DefinitionParameters): AuthorizationFriendDaysViewModel {
        return AuthorizationFriendDaysViewModel()
    }

    companion object {
        @JvmField
        val instance = AuthorizationFriendDaysViewModelFactory()
    }
}
