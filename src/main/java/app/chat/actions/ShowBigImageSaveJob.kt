/*
 * Saves the bitmap to imagePath through ImageUtils.saveBitmap and reports the outcome as a toast.
 * A non-null result counts as success and null as failure; no withContext is used, so the save
 * runs on the caller's dispatcher.
 */
package app.chat.actions

import android.content.Context
import android.graphics.Bitmap
import app.chat.send.ImageUtils
import com.galverex.chat.R
import com.galverex.chat.viewmodel.ShowBigImageViewModel

class ShowBigImageSaveJob(
    private val viewModel: ShowBigImageViewModel,
    private val context: Context,
    private val bitmap: Bitmap,
    private val imagePath: String
) {
    suspend fun run() {
        val saveResult = ImageUtils.saveBitmap(
            context, bitmap, imagePath
        )
        viewModel.showToast(if (saveResult != null) R.string.save_success else R.string.save_failed)
    }
}
