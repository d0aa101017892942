package callback

import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo

/**
 * EasyPhotos' SelectCallback under the name (and package) some screens import it by; the picked
 * photos reach [onPhotosSelected].
 */
abstract class PhotoSelectionCallback : SelectCallback() {
    abstract fun onPhotosSelected(photos: ArrayList<Photo>, isOriginal: Boolean)

    override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) = onPhotosSelected(photos, isOriginal)
}
