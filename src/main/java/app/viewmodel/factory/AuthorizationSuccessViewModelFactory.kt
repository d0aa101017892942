package app.viewmodel.factory

import com.galverex.chat.viewmodel.AuthorizationSuccessViewModel
import if_.a_2
import kotlin.jvm.internal.Lambda
import lf.b_2

/**
 * Factory ignoring receiver and parameters; each call constructs a new
 * AuthorizationSuccessViewModel without dependencies.
 */
class AuthorizationSuccessViewModelFactory : Lambda<AuthorizationSuccessViewModel>(2),
    Function2<b_2, a_2, AuthorizationSuccessViewModel> {

    override fun invoke(receiver: b_2, parameters: a_2): AuthorizationSuccessViewModel {
        return AuthorizationSuccessViewModel()
    }

    companion object {
        @JvmField
        val instance = AuthorizationSuccessViewModelFactory()
    }
}
