/*
 * Loads the contact avatar for the call's address on the IO dispatcher and publishes it to the
 * view model as a drawable.
 */
package app.chat.actions

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import app.appctx.AppContextHolder
import app.chat.dbtasks.ContactAvatarLambda
import com.galverex.chat.R
import com.galverex.chat.viewmodel.VideoCallViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun VideoCallAvatarLoader(viewModel: VideoCallViewModel) {
    // Throws NullPointerException if the address is still null when this runs.
    val address = viewModel.address.value!!
    val avatarBytes = withContext(Dispatchers.IO) {
        ContactAvatarLambda(address)()
    }
    // Null bytes leave the avatar unchanged, and empty bytes fall back to a bundled profile image.
    if (avatarBytes != null) {
        viewModel.avatar.value = if (avatarBytes.isEmpty()) {
            AppContextHolder.application.resources.getDrawable(R.drawable.image_profile2, null)
        } else {
            val bitmap = BitmapFactory.decodeByteArray(avatarBytes, 0, avatarBytes.size)
            BitmapDrawable(AppContextHolder.application.resources, bitmap)
        }
    }
}
