/*
 * Handles an account creation error by printing the stack trace, then showing the
 * registration_failed toast through the view model.
 */
package app.chat.actions

import com.galverex.chat.R
import com.galverex.chat.viewmodel.CreateAccountViewModel

internal class CreateAccountErrorLambda(private val viewModel: CreateAccountViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        viewModel.showToast(R.string.registration_failed)
    }
}
