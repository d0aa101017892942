package app.viewmodel.factory

import com.galverex.chat.viewmodel.AuthorizationFriendListViewModel
import if_.a_2
import kotlin.jvm.internal.Lambda
import lf.b_2

/**
 * Receiver and parameters are ignored; each invoke creates a separate
 * AuthorizationFriendListViewModel instance with default construction.
 */
class AuthorizationFriendListViewModelFactory : Lambda<AuthorizationFriendListViewModel>(2),
    Function2<b_2, a_2, AuthorizationFriendListViewModel> {

    override fun invoke(receiver: b_2, parameters: a_2): AuthorizationFriendListViewModel {
        return AuthorizationFriendListViewModel()
    }

    companion object {
        @JvmField
        val instance = AuthorizationFriendListViewModelFactory()
    }
}
