package app.viewmodel.factory

import com.galverex.chat.viewmodel.CreateAccountViewModel
import if_.a_2
import kotlin.jvm.internal.Lambda
import lf.b_2

/**
 * Ignores receiver and parameters and builds a new CreateAccountViewModel each time.
 */
class CreateAccountViewModelFactory : Lambda<CreateAccountViewModel>(2),
    Function2<b_2, a_2, CreateAccountViewModel> {

    override fun invoke(receiver: b_2, parameters: a_2): CreateAccountViewModel {
        return CreateAccountViewModel()
    }

    companion object {
        @JvmField
        val instance = CreateAccountViewModelFactory()
    }
}
