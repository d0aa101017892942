package callback

import android.net.Uri
import com.galverex.chat.ui.activity.avatar.AvatarActivity
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * The picture picked for a new avatar goes to a square crop; AvatarActivity uploads the crop
 * result (UCrop.REQUEST_CROP).
 */
class AvatarSelectCallback(val activity: AvatarActivity) : SelectCallback() {

    override fun onCancel() {
    }

    override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
        // Only the first picked photo is used. An empty selection does nothing.
        if (photos.size > 0) {
            val source = photos[0].uri
            val destination = Uri.fromFile(File(activity.cacheDir, "avatar_crop_${System.currentTimeMillis()}.jpg"))
            UCrop.of(source, destination).withAspectRatio(1f, 1f).start(activity)
        }
    }
}
