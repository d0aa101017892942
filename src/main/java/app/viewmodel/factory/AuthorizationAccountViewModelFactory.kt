package app.viewmodel.factory

import com.galverex.chat.viewmodel.AuthorizationAccountViewModel
import if_.a_2
import kotlin.jvm.internal.Lambda
import lf.b_2

/**
 * Ignores its receiver and parameters; each invoke builds a separate AuthorizationAccountViewModel
 * with no injected state.
 */
class AuthorizationAccountViewModelFactory : Lambda<AuthorizationAccountViewModel>(2),
    Function2<b_2, a_2, AuthorizationAccountViewModel> {

    override fun invoke(receiver: b_2, parameters: a_2): AuthorizationAccountViewModel {
        return AuthorizationAccountViewModel()
    }

    companion object {
        @JvmField
        val instance = AuthorizationAccountViewModelFactory()
    }
}
