/*
 * Turns a photo picked from the album into a scan result. The first photo's content is decoded as
 * a QR code through the activity's content resolver. An address that LanriRio accepts starts a
 * ScanContactJob in the activity's view model scope, and anything else shows a toast. Cancelling
 * the picker does nothing.
 */
package app.scan

import androidx.lifecycle.viewModelScope
import lanriRio.LanriRio
import app.chat.actions.ScanContactJob
import com.huantansheng.easyphotos.callback.SelectCallback
import com.galverex.chat.R
import com.galverex.chat.ui.activity.scan.ScanActivity
import com.galverex.chat.utils.WalletHelper
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.melsarix.android.lib.utils.toast
import kotlinx.coroutines.launch

class ScanPhotoCallback(val activity: ScanActivity) : SelectCallback() {

    override fun onCancel() {

    }

    override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
        // An empty list does nothing, and any photos after the first are ignored.
        if (photos.size > 0) {
            val uri = photos[0].uri
            val contentResolver = activity.contentResolver
            val address: String = WalletHelper.decodeQrCode(uri, contentResolver)
            if (LanriRio.isValidNinjaAddr(address)) {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch(block = ScanContactJob(viewModel, address, null))
            } else {
                toast(activity.getString(R.string.please_choice_sure_address))
            }
        }
    }

}
