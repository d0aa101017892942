/*
 * Draws the 27 index tags as equal-height cells down the view. A finger's vertical position maps
 * to a cell; each change of cell reports that tag to the listener and bolds it until the finger
 * lifts or the gesture is cancelled.
 */
package com.galverex.chat.view.contacts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The letter strip beside a contact list: touching a letter reports its index tag (the tags
 * ContactIndexUtils gives, A-Z and #).
 */
class SideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    interface IndexChangeListener {
        fun onIndexChange(indexTag: String?)
    }

    private var listener: IndexChangeListener? = null
    /**
     * -1 means no cell is touched, so no tag is drawn bold.
     */
    private var touchedIndex = -1
    private val paint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        color = Color.parseColor("#666666")
    }

    fun setIndexChangeListener(listener: IndexChangeListener?) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (height == 0) return
        // For a height of 540 each cell is 20 px, the text is 14 px, and tag i has its baseline at
        // 20 * i + 16.
        val cell = height.toFloat() / INDEX_TAGS.size
        paint.textSize = cell * 0.7f
        for (i in INDEX_TAGS.indices) {
            paint.isFakeBoldText = i == touchedIndex
            canvas.drawText(INDEX_TAGS[i], width / 2f, cell * i + cell * 0.8f, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // For y 250 in 540 px, 250 / 540 * 27 is 12.5, which truncates to 12, "M". Drags
                // above or below the view clamp to "A" or "#".
                val index = (event.y / height * INDEX_TAGS.size).toInt().coerceIn(0, INDEX_TAGS.size - 1)
                // Moving within the same cell doesn't call the listener again.
                if (index != touchedIndex) {
                    touchedIndex = index
                    listener?.onIndexChange(INDEX_TAGS[index])
                    invalidate()
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Release clears the highlight but doesn't call the listener.
                touchedIndex = -1
                invalidate()
                performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    companion object {
        val INDEX_TAGS = arrayOf(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
        )
    }
}
