/*
 * On any Throwable, shows a fixed string resource as a toast through the avatar view model and
 * otherwise ignores the error.
 */
package app.chat.actions

import com.galverex.chat.viewmodel.AvatarViewModel

class AvatarErrorAction(private val viewModel: AvatarViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        this.viewModel.showToast(2131820941)
    }
}
