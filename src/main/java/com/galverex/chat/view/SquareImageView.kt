/*
 * Makes an image view square by measuring with the width spec for both sides, then forcing the
 * height to the measured width.
 */
package com.galverex.chat.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView as tall as it is wide (grid cells).
 */
class SquareImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        // This overrides whatever height the superclass chose.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
