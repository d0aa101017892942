/*
 * Replaces the user's avatar from a file Uri and uploads the bytes through UpdateAvatar on IO. If
 * an account is loaded, it then sets the account's avatar, saves it and pushes a decoded drawable
 * to the view model. Finally it persists the account on IO and posts UserInfoUpdatedEvent; the
 * top-level function wraps a new job into a coroutine body.
 */
package app.chat.actions

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import app.appctx.AppContextHolder
import app.call.UserInfoUpdatedEvent
import app.chat.bridge.UpdateAvatar
import app.chat.dbtasks.UpdateUserAccount
import com.galverex.chat.GalverexApp
import com.galverex.chat.viewmodel.AvatarViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class UpdateAvatarJob(
    private val viewModel: AvatarViewModel,
    private val uri: Uri
) {
    suspend fun run() {
        // A Uri without a path ends the job before any file is read or uploaded.
        val path: String = uri.path ?: return
        val bytes = File(path).readBytes()
        withContext(Dispatchers.IO, UpdateAvatar(bytes, null))
        // The upload block has already run at this point, so with no account loaded it still takes
        // effect while local state stays unchanged.
        if (GalverexApp.getInstance().userAccount == null) {
            return
        }
        GalverexApp.getInstance().userAccount!!.avatar = File(path).readBytes()
        GalverexApp.getInstance().saveAccount(GalverexApp.getInstance().userAccount)
        viewModel.avatar.setValue(
            BitmapDrawable(
                AppContextHolder.getApplication().resources,
                BitmapFactory.decodeFile(path)
            )
        )
        withContext(Dispatchers.IO, UpdateUserAccount(GalverexApp.getInstance().userAccount!!, null))
        // The event is posted only after both account saves have completed.
        EventBus.getDefault().post(UserInfoUpdatedEvent())
    }
}

/**
 * The launchable form: callers hand UpdateAvatarJob(viewModel, uri, null) to a coroutine launcher as the body.
 */
fun UpdateAvatarJob(viewModel: AvatarViewModel, uri: Uri, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { UpdateAvatarJob(viewModel, uri).run() }
