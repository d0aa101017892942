package app.chat.send

import android.graphics.Bitmap
import com.galverex.chat.R
import com.galverex.chat.utils.WalletHelper
import json.JsonUtil
import app.appctx.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import send.QrCodeHelper
import kotlin.coroutines.Continuation

/**
 * Saves the wallet backup QR code to the pictures; handed to withContext as the block, whose
 * result is the saved image (null when it could not be saved).
 */
internal class QrCodeBitmapGenerator(continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(p1: CoroutineScope): Any? {
        val context = AppContextHolder.getApplication()
        return QrCodeHelper.saveBitmap(context, generate(), context.getString(R.string.account_manager_qr_name))
    }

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
