package com.galverex.chat.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.viewModelScope
import app.chat.actions.ShowBigImageDismissAction
import app.chat.actions.ShowBigImageErrorHandler
import app.chat.actions.ShowBigImageRetryAction
import app.chat.actions.ShowBigImageSaveJob
import app.chat.bridge.ReadBigMsgByHash
import app.livedata.SingleEventLiveData
import binding.BindingAction
import binding.BindingCommand
import com.melsarix.android.lib.base.BaseViewModel
import coroutine.launchRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.io.File

/**
 * Full-size picture: loads the image behind a message hash (cached on disk after the first fetch)
 * and saves the shown picture to the gallery on a long press.
 */
class ShowBigImageViewModel : BaseViewModel() {

    /**
     * Asks the activity for the storage permission before saving.
     */
    val saveImageEvent = SingleEventLiveData<String>()

    val longClickCommand = BindingCommand<Any>(BindingAction {
        saveImageEvent.value = null
    })

    /**
     * Reads the image stored in [dir] under [hash], or fetches it from the core (decrypted with
     * [key]) within [timeoutMillis] and keeps it there. Throws when no image came back (a picture that
     * travelled inside its message has none), so the caller keeps showing the thumbnail.
     */
    suspend fun loadBigImage(hash: String, key: ByteArray, dir: String, timeoutMillis: Int): Bitmap =
        withContext(Dispatchers.IO) {
            val file = File(dir, hash)
            if (!file.isFile) {
                val bytes = withTimeout(timeoutMillis.toLong()) { ReadBigMsgByHash(hash, key)() }
                if (bytes != null && bytes.isNotEmpty()) {
                    File(dir).mkdirs()
                    file.writeBytes(bytes)
                }
            }
            (if (file.isFile) BitmapFactory.decodeFile(file.absolutePath) else null)
                ?: throw IllegalStateException("no image for hash $hash")
        }

    fun saveBitmap(context: Context, bitmap: Bitmap, imageName: String) {
        viewModelScope.launchRequest(
            { ShowBigImageSaveJob(this@ShowBigImageViewModel, context, bitmap, imageName).run() },
            ShowBigImageErrorHandler(this),
            ShowBigImageRetryAction(this),
            ShowBigImageDismissAction(this)
        )
    }
}
