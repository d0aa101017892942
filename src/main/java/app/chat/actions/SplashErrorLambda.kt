/*
 * Prints the stack trace, then posts a new Any to loadFailed to signal observers.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.SplashViewModel

internal class SplashErrorLambda(private val viewModel: SplashViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
        viewModel.loadFailed.postValue(Any())
    }
}
