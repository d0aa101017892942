/*
 * Unlock error callback that prints the stack trace and shows a wrong keystore password toast.
 */
package app.chat.actions

import com.galverex.chat.R
import com.galverex.chat.viewmodel.UnLockViewModel

class UnLockErrorLambda(private val viewModel: UnLockViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        viewModel.showToast(R.string.error_wrong_keystrore_password_try_again)
    }
}
