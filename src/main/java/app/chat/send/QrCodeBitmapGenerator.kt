package app.chat.send

import android.graphics.Bitmap
import com.galverex.chat.R
import com.galverex.chat.utils.WalletHelper
import e0.JsonUtil
import app.appctx.AppContextHolder

internal class QrCodeBitmapGenerator {
    fun generate(): Bitmap {
        val context = AppContextHolder.getApplication()
        // The QR content is the JSON of getWallet(), and its label text comes from
        // account_manager_qr_name.
        val qrData = JsonUtil.toJson(WalletHelper.getWallet())
        val content = QrCodeHelper.toBitmap(qrData)
        return QrCodeHelper.withLabel(
                context,
                content,
                AppContextHolder.getApplication().getString(R.string.account_manager_qr_name)
        )
    }
}
