/*
 * Shows a centered popup that turns the address string into a QR code image about 288 dp square,
 * with a close button. The popup framework takes the layout from getImplLayoutId, then calls
 * onCreate. onCreate encodes the address, copies the bit matrix into an ARGB bitmap and binds the
 * close icon.
 */
package com.galverex.chat.view.pop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.galverex.chat.R
import com.lxj.xpopup.core.CenterPopupView
import com.melsarix.android.lib.utils.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

//地址转二维码弹窗
class AddressQRPop(context: Context, var address: String) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.pop_address_qr
    }

    override fun onCreate() {
        val addressQR = findViewById<ImageView>(R.id.address_qr)
        try {
            // The requested size is 288.dp truncated to Int. Later steps read the width and height
            // from bitMatrix, not from these values.
            val width = 288.dp.toInt()
            val height = 288.dp.toInt()
            // Any failure other than a WriterException is rethrown as one, so the outer catch handles every
            // encoding error and the popup still opens, just without an image.
            val bitMatrix = try {
                MultiFormatWriter().encode(address, BarcodeFormat.QR_CODE, width, height, null)
            } catch (e: WriterException) {
                throw e
            } catch (e: Exception) {
                throw WriterException(e)
            }
            // Pixels are stored row by row at index row * width + column. For example, row 2,
            // column 5 of a 300-wide matrix is index 605. Set modules become black and unset ones
            // white.
            val offPixels = IntArray(bitMatrix.width * bitMatrix.height)
            for (i in 0 until bitMatrix.height) {
                val offset = i * bitMatrix.width
                for (j in 0 until bitMatrix.width) {
                    offPixels[offset + j] = if (bitMatrix.get(j, i)) Color.BLACK else Color.WHITE
                }
            }
            val bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
            // The stride equals the matrix width because the array has no padding between rows.
            bitmap.setPixels(offPixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
            addressQR.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        val closeIv = findViewById<ImageView>(R.id.iv_close)
        closeIv.setOnClickListener { dismiss() }
    }
}
