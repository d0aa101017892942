/*
 * Receives photos picked in EasyPhotos and sends each one through the conversation view model, as
 * an image or a video depending on its detected file type; cancelling does nothing.
 */
package app.chat

import app.chat.send.FileTypeDetector
import com.galverex.chat.ui.activity.conversation.ConversationActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.callback.SelectCallback

class PhotoSendHandler(
    val activity: ConversationActivity
): SelectCallback() {
    override fun onCancel() {

    }

    override fun onResult(selected: ArrayList<Photo>, isOriginal: Boolean) {
        selected.forEach {
            val info = FileTypeDetector.instance.detect(it.path)
            // For example, type 33 is sent as an image, while an undetected path or type 36 is
            // sent as a video.
            if (info != null && info.type >= 31 && info.type <= 35) {
                activity.viewModel.sendImage(it.path)
            } else {
                activity.viewModel.sendVideo(it.path, false)
            }
        }
    }
}
