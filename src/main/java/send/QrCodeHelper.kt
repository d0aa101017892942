package send

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * QR code images: encoding text (zxing), adding a caption under a code, and saving one to the
 * pictures folder.
 */
object QrCodeHelper {
    private const val SIZE = 800

    /**
     * The QR code of content, black on white, size x size pixels.
     */
    @JvmStatic
    @JvmOverloads
    fun createBitmap(content: String, size: Int = SIZE): Bitmap =
        encode(content, size, mapOf(EncodeHintType.MARGIN to 1))

    /**
     * The QR code of longer text (the wallet backup), encoded as UTF-8.
     */
    @JvmStatic
    fun toBitmap(content: String): Bitmap =
        encode(content, SIZE, mapOf(EncodeHintType.CHARACTER_SET to "utf-8", EncodeHintType.MARGIN to 1))

    private fun encode(content: String, size: Int, hints: Map<EncodeHintType, Any>): Bitmap {
        val matrix = MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /**
     * The code with label written centred under it, on white.
     */
    @JvmStatic
    fun withLabel(context: Context, qrCode: Bitmap, label: String): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 16 * context.resources.displayMetrics.scaledDensity
            textAlign = Paint.Align.CENTER
        }
        val textHeight = (paint.fontMetrics.bottom - paint.fontMetrics.top).toInt()
        val padding = textHeight / 2
        val result = Bitmap.createBitmap(qrCode.width, qrCode.height + textHeight + padding * 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(qrCode, 0f, 0f, null)
        canvas.drawText(label, qrCode.width / 2f, qrCode.height + padding - paint.fontMetrics.top, paint)
        return result
    }

    /**
     * Writes the bitmap as a PNG named name into the app's pictures folder. Returns the file's
     * Uri, or null when it could not be written.
     */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap, name: String): Uri? {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        val file = File(dir, if (name.endsWith(".png", true)) name else "$name.png")
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
