/*
 * Shows a big image in a PhotoView, first fetching and saving it into the activity's big-image
 * directory when no file by that name exists. The fetch and the save run on the IO dispatcher, but
 * decoding and view updates run in the caller's coroutine, so that coroutine must be on the main
 * thread.
 */
package app.chat

import android.graphics.BitmapFactory
import com.galverex.chat.R
import com.galverex.chat.ui.activity.conversation.ShowBigImageActivity
import com.github.chrisbanes.photoview.PhotoView
import app.chat.bridge.ReadBigMsgByHash
import app.chat.send.SaveImageBytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

class ShowBigImageLoader(
    val activity: ShowBigImageActivity,
    val imageName: String,
    val imageData: ByteArray
) {
    suspend operator fun invoke() {
        val dir = File(activity.bigImageDir)
        val file = File(activity.bigImageDir, imageName)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        if (!file.exists()) {
            val op = ReadBigMsgByHash(imageName, imageData)
            val bytes =
                withContext(Dispatchers.IO, op)
                        as ByteArray?

            if (bytes != null && bytes.isNotEmpty()) {
                val saveDir = File(activity.bigImageDir)
                if (!saveDir.exists()) {
                    saveDir.mkdirs()
                }
                // SaveImageBytes receives the target path through a Ref.ObjectRef holder instead
                // of a plain String.
                val objectRef: Ref.ObjectRef<String> = Ref.ObjectRef<String>()
                objectRef.element =
                    activity.bigImageDir + imageName
                val op2 = SaveImageBytes(bytes, objectRef)
                withContext(Dispatchers.IO, op2)
            }
        }
        if (file.exists()) {
            // If the bytes cannot be decoded, decodeByteArray returns null and the loader returns
            // without touching the view.
            val img = BitmapFactory.decodeByteArray(
                file.readBytes(),
                0,
                file.readBytes().size
            ) ?: return
            // Either side reaching the limit is enough: with a largeImageSize of 4096, a 4096x100
            // image counts as large.
            val biggerThanLimit =
                img.height >= activity.largeImageSize
                        || img.width >= activity.largeImageSize

            // Large bitmaps are drawn in a software layer
            if (biggerThanLimit) {
                activity.findViewById<PhotoView>(R.id.pv)
                    .setLayerType(1, null)
            }
            activity.findViewById<PhotoView>(R.id.pv).setImageBitmap(img)
        }
    }
}
