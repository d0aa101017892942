package com.galverex.chat.view.pop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.galverex.chat.R
import com.lxj.xpopup.core.CenterPopupView
import com.melsarix.android.lib.utils.dp
import g8.a_2
import g8.l_2
import g8.v_2

//地址转二维码弹窗
class AddressQRPop(context: Context, var address: String) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.pop_address_qr
    }

    override fun onCreate() {
        val addressQR = findViewById<ImageView>(R.id.address_qr)
        try {
            val width = 288.dp.toInt()
            val height = 288.dp.toInt()
            // Any failure other than v_2 is rethrown as v_2, so the outer catch handles every
            // encoding error and the popup still opens, just without an image.
            val bitMatrix = try {
                l_2().c(address, a_2.QR_CODE, width, height, null)
            } catch (e: v_2) {
                throw e
            } catch (e: Exception) {
                throw v_2(e)
            }
            val offPixels = IntArray(bitMatrix.a * bitMatrix.b)
            // Pixels are filled row by row at index offset + j. For example, row 2, column 5 with
            // a row length of 10 is entry 25.
            for (i in 0 until bitMatrix.b) {
                val offset = i * bitMatrix.a
                for (j in 0 until bitMatrix.a) {
                    offPixels[offset + j] = if (bitMatrix.b(j, i)) Color.BLACK else Color.WHITE
                }
            }
            val bitmap = Bitmap.createBitmap(bitMatrix.a, bitMatrix.b, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(offPixels, 0, bitMatrix.a, 0, 0, bitMatrix.a, bitMatrix.b)
            addressQR.setImageBitmap(bitmap)
        } catch (e: v_2) {
            e.printStackTrace()
        }
        val closeIv = findViewById<ImageView>(R.id.iv_close)
        closeIv.setOnClickListener { dismiss() }
    }
}
