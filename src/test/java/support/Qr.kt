package support

import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * The text of the QR code in [bitmap] (zxing reads it as a phone's scanner would). zxing's finder misses some
 * perfectly drawn codes (about 1 in 8 contents): then the code's own square (the top of a labelled image) is read
 * as a pure code.
 */
fun qrText(bitmap: Bitmap): String {
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    return runCatching {
        QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }.getOrElse {
        val side = minOf(bitmap.width, bitmap.height)
        val square = IntArray(side * side).also { bitmap.getPixels(it, 0, side, 0, 0, side, side) }
        QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(side, side, square))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }
}
