/*
 * Provides AuthorizationFriendListViewModel to Koin as a definition lambda that builds a fresh
 * view model per call, ignoring both arguments.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.AuthorizationFriendListViewModel
import org.koin.core.parameter.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class AuthorizationFriendListViewModelFactory : Lambda<AuthorizationFriendListViewModel>(2),
    Function2<Scope, DefinitionParameters, AuthorizationFriendListViewModel> {

    override fun invoke(receiver: Scope, parameters: DefinitionParameters): AuthorizationFriendListViewModel {
        return AuthorizationFriendListViewModel()
    }

    companion object {
        @JvmField
        val instance = AuthorizationFriendListViewModelFactory()
    }
}
