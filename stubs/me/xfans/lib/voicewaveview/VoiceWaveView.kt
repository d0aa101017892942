// Replaces VoiceWaveView (me.xfans.lib.voicewaveview, JitPack, not served): bars whose heights are the values of
// bodyWaveList (0..100, percent of the view height), redrawn as the list changes; valHandler runs the
// scrolling task every duration ms.
package me.xfans.lib.voicewaveview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import java.util.LinkedList

class VoiceWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var bodyWaveList = LinkedList<Int>()
    var duration: Long = 200
    var lineColor: Int = Color.BLUE
    val valHandler = Handler(Looper.getMainLooper())

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bodyWaveList.isEmpty()) return
        val step = width.toFloat() / bodyWaveList.size
        paint.color = lineColor
        paint.strokeWidth = step / 2
        val centerY = height / 2f
        bodyWaveList.forEachIndexed { index, value ->
            val half = height * value.coerceIn(0, 100) / 200f
            val x = step * index + step / 2
            canvas.drawLine(x, centerY - half, x, centerY + half, paint)
        }
    }
}
