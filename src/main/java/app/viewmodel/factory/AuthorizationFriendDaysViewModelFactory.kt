package app.viewmodel.factory

import com.galverex.chat.viewmodel.AuthorizationFriendDaysViewModel
import if_.a_2
import kotlin.jvm.internal.Lambda
import lf.b_2

/**
 * Receiver and parameters go unused; every call constructs a new AuthorizationFriendDaysViewModel
 * with no arguments passed.
 */
class AuthorizationFriendDaysViewModelFactory : Lambda<AuthorizationFriendDaysViewModel>(2),
    Function2<b_2, a_2, AuthorizationFriendDaysViewModel> {

    override fun invoke(receiver: b_2, parameters: a_2): AuthorizationFriendDaysViewModel {
        return AuthorizationFriendDaysViewModel()
    }

    companion object {
        @JvmField
        val instance = AuthorizationFriendDaysViewModelFactory()
    }
}
