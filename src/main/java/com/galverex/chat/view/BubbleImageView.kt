/*
 * Image view that paints its picture inside a rounded speech bubble, with a small arrow on the
 * left when alignment is LEFT and on the right otherwise. It can also lay a translucent progress
 * overlay and a percentage label on top. Each image setter turns the new drawable into a Bitmap,
 * and updateShader wraps it in a BitmapShader that is scaled to center-crop the view;
 * onSizeChanged rebuilds that shader once the real size is known. onDraw rebuilds the bubble path
 * on every frame and fills it with the shader paint, so the bitmap shows only inside the bubble.
 * Setting percent or calling setProgressVisible schedules a redraw.
 */
package com.galverex.chat.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import com.galverex.chat.R
import kotlin.jvm.JvmOverloads

class BubbleImageView : AppCompatImageView {
    /**
     * This is the source for the shader; it is null when there is no drawable or when rasterizing
     * ran out of memory.
     */
    var bitmap: Bitmap? = null
    var shader: BitmapShader? = null
    var bitmapPaint: Paint? = null
    var shaderMatrix: Matrix? = null

    var bitmapWidth = 0
    var bitmapHeight = 0
    var bitmapBounds: Rect? = null
    /**
     * The value is read as a percentage by both the overlay height and the label. postInvalidate
     * lets it be set from a background thread.
     */
    var percent = 0
        set(value) {
            field = value
            postInvalidate()
        }
    private var progressVisible: Boolean = true

    lateinit var rect: RectF
    lateinit var path: Path
    /**
     * These defaults are pixel values converted from dp at construction, and XML attributes may
     * replace them; at density 2.0, 10 dp becomes 20 px.
     */
    private var radius: Int = dpToPx(10)
    private var arrowY = dpToPx(40)
    private var arrowWidth = dpToPx(20)
    private var arrowOffset = dpToPx(20)
    private var overlayVisible = true
    /**
     * This is how far the arrow tip rises above arrowY, in pixels; it is 0 unless set from XML.
     */
    var arrowTip = 0
    /**
     * LEFT (0) puts the arrow on the left side; any other value draws it on the right.
     */
    var alignment = LEFT
    /**
     * One Paint is reused for both the overlay and the label on every draw.
     */
    private val paint = Paint()


    companion object {
        private val BITMAP_CONFIG = Bitmap.Config.ARGB_8888
        const val LEFT = 0
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0) {
        // Without attributes, the dp defaults stay as they are; the property initializers have
        // already run when this body executes.
        if (attrs == null) {
            return
        }

        // Attributes are read by their index in the styleable, and recycle releases the TypedArray
        // once all values are read.
        context.obtainStyledAttributes(attrs, R.styleable.BubbleImageView).apply {
            radius = getDimension(0, radius.toFloat()).toInt()

            arrowOffset = getDimension(1, arrowOffset.toFloat()).toInt()
            arrowTip = getDimension(3, arrowTip.toFloat()).toInt()
            arrowY = getDimension(4, arrowY.toFloat()).toInt()

            arrowWidth = getDimension(5, arrowWidth.toFloat()).toInt()
            alignment = getInt(2, alignment)

            progressVisible = getBoolean(7, progressVisible)
            overlayVisible = getBoolean(6, overlayVisible)

            recycle()
        }
    }

    /**
     * The result is truncated by toInt, so 10 dp at density 1.5 gives 15 px.
     */
    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    private fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        var bitmap: Bitmap? = null

        if (drawable == null) {
            return null
        } else if (drawable is BitmapDrawable) {
            bitmap = drawable.bitmap
        } else {
            try {
                bitmap =
                    if (drawable is ColorDrawable)
                        // A colour drawable becomes a single pixel, and the CLAMP shader then
                        // stretches that colour over the whole bubble.
                        Bitmap.createBitmap(1, 1, BITMAP_CONFIG)
                    else
                        Bitmap.createBitmap(
                            drawable.intrinsicWidth.coerceAtLeast(1),
                            drawable.intrinsicHeight.coerceAtLeast(1),
                            BITMAP_CONFIG
                        )

                val canvas = Canvas(bitmap!!)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            } catch (e: OutOfMemoryError) {
                // Running out of memory leaves bitmap null, and updateShader then returns early.
                bitmap = null
            }
        }

        return bitmap
    }

    private fun updateShader() {
        // Without a bitmap, the previous shader and matrix are kept.
        if (bitmap == null) {
            return
        }

        shader = BitmapShader(bitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        bitmapPaint = Paint()
        val bitmapPaint = bitmapPaint!!
        bitmapPaint.isAntiAlias = true
        bitmapPaint.shader = shader

        bitmapHeight = bitmap!!.height
        bitmapWidth = bitmap!!.width

        shaderMatrix = Matrix()
        // Resets the matrix to identity before the scale and translation are applied.
        shaderMatrix!!.set(null)

        // Before the first layout both values are 0, which makes the scale 0; onSizeChanged calls
        // this method again with the real size.
        val drawableWidth = right - left
        val drawableHeight = bottom - top

        bitmapBounds = Rect(0, 0, drawableWidth, drawableHeight)

        // Scale the bitmap to fill the view and center it (center crop)
        var dx = 0f
        var dy = 0f
        val scale: Float
        // The aspect ratios are compared without division. For a 200x100 bitmap in a 100x100 view,
        // 20000 > 10000, so the scale is 1 and dx is -50, which shows the middle 100-pixel column.
        // Otherwise the width is fitted and the image is centered vertically.
        if (bitmapWidth * bitmapBounds!!.height() > bitmapHeight * bitmapBounds!!.width()) {
            scale = bitmapBounds!!.height().toFloat() / bitmapHeight
            dx = (bitmapBounds!!.width() - bitmapWidth * scale) * 0.5f
        } else {
            scale = bitmapBounds!!.width().toFloat() / bitmapWidth.toFloat()
            dy = (bitmapBounds!!.height() - bitmapHeight * scale) * 0.5f
        }

        shaderMatrix!!.setScale(scale, scale)
        // The 0.5 offset rounds the translation to pixel centers.
        shaderMatrix!!.postTranslate(dx + 0.5f, dy + 0.5f)

        shader!!.setLocalMatrix(shaderMatrix)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // With no drawable, nothing is drawn, not even the overlay or the label.
        if (drawable == null) {
            return
        }

        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val right: Float = (width - paddingRight).toFloat()
        val bottom: Float = (height - paddingBottom).toFloat()

        // The bubble is laid out inside the padding.
        rect = RectF(left, top, right, bottom)
        path = Path()

        // The path goes clockwise. The top edge starts after the arrow column, then come the
        // top-right, bottom-right and bottom-left corners, and the left edge detours out to the
        // arrow before the top-left corner closes the shape.
        if (alignment == LEFT) {
            path.apply {
                moveTo((radius + arrowWidth).toFloat(), rect.top)
                lineTo(rect.width(), rect.top)
                arcTo(
                    RectF(
                        rect.right - 2 * radius,
                        rect.top,
                        rect.right,
                        rect.top + 2 * radius
                    ), 270f, 90f
                )
                lineTo(rect.right, rect.top)
                arcTo(
                    RectF(
                        rect.right - 2 * radius,
                        rect.bottom - 2 * radius,
                        rect.right,
                        rect.bottom
                    ), 0f, 90f
                )
                lineTo(rect.left + arrowWidth, rect.bottom)
                arcTo(
                    RectF(
                        rect.left + arrowWidth,
                        rect.bottom - 2 * radius,
                        rect.left + 2 * radius + arrowWidth,
                        rect.bottom
                    ), 90f, 90f
                )
                // With arrowY 40, arrowOffset 20 and arrowTip 0, the edge goes up to (arrowWidth,
                // 60), out to the tip at (0, 40) and back to (arrowWidth, 40). The arrow's base
                // spans arrowY to arrowY + arrowOffset.
                lineTo(rect.left + arrowWidth, (arrowOffset + arrowY).toFloat())
                lineTo(rect.left, (arrowY - arrowTip).toFloat())
                lineTo(rect.left + arrowWidth, arrowY.toFloat())
                lineTo(rect.left + arrowWidth, rect.top)
                arcTo(
                    RectF(
                        rect.left + arrowWidth,
                        rect.top,
                        rect.left + 2 * radius + arrowWidth,
                        rect.top + 2 * radius
                    ),

                    180f,
                    90f
                )
                close()
            }
        } else {
            // This mirrors the left case: the corners sit left of an arrow column on the right,
            // and the arrow is drawn on the way down the right edge at the same heights.
            path.apply {
                moveTo(radius.toFloat(), rect.top)
                lineTo(rect.width(), rect.top)
                arcTo(
                    RectF(
                        rect.right - 2 * radius - arrowWidth,
                        rect.top,
                        rect.right - arrowWidth,
                        rect.top + 2 * radius
                    ), 270f, 90f
                )
                lineTo(rect.right - arrowWidth, arrowY.toFloat())
                lineTo(rect.right, (arrowY - arrowTip).toFloat())
                lineTo(rect.right - arrowWidth, (arrowOffset + arrowY).toFloat())
                lineTo(rect.right - arrowWidth, rect.height() - radius)
                arcTo(
                    RectF(
                        rect.right - 2 * radius - arrowWidth,
                        rect.bottom - 2 * radius,
                        rect.right - arrowWidth,
                        rect.bottom
                    ), 0f, 90f
                )
                lineTo(rect.left, rect.bottom)
                arcTo(
                    RectF(
                        rect.left,
                        rect.bottom - 2 * radius,
                        rect.left + 2 * radius,
                        rect.bottom
                    ), 90f, 90f
                )
                lineTo(rect.left, rect.top)
                arcTo(
                    RectF(rect.left, rect.top, rect.left + 2 * radius, rect.top + 2 * radius),
                    180f,
                    90f
                )
                close()
            }
        }

        // Filling with the shader paint shows the bitmap only inside the bubble; this relies on
        // updateShader having set bitmapPaint.
        canvas.drawPath(path, bitmapPaint!!)
        val radius = radius

        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL

        var rectb: Rect

        // The overlay leaves the arrow column uncovered.
        if (overlayVisible) {
            paint.color = Color.parseColor("#70000000")

            // The overlay shrinks from the bottom as the percent grows
            if (alignment == LEFT) {
                // The multiplication happens before the division. With height 200 and percent 25,
                // the bottom is 200 - 50 = 150, and percent 1 still removes 2 pixels.
                rectb = Rect(
                    arrowWidth,
                    0,
                    width,
                    height - height * percent / 100
                )
            } else {
                rectb = Rect(
                    0,
                    0,
                    width - arrowWidth,
                    height - height * percent / 100
                )
            }

            val rect = RectF(rectb)
            // The corners use the same radius as the bubble.
            canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        }

        if (progressVisible) {
            // The text size is a fixed 30 px at every screen density.
            paint.textSize = 30f
            paint.color = Color.parseColor("#FFFFFF")
            paint.strokeWidth = 2f

            var x = 0
            if (alignment == LEFT) {
                // The initial values are replaced when getTextBounds writes into rectb below.
                rectb = Rect(arrowWidth, 0, 0, 0)
                // Text is drawn left-aligned from x with its baseline at half the height. With
                // width 300 and arrowWidth 40, x is 130 here and 110 in the other branch.
                x = (width - arrowWidth) / 2
            } else {
                rectb = Rect(arrowWidth, 0, 0, 0)
                x = width / 2 - arrowWidth
            }

            // rectb receives the bounds of "100%", the widest label the percentage can show.
            paint.getTextBounds("100%", 0, 4, rectb)

            canvas.drawText(
                "${percent}%",
                x.toFloat(),
                (height / 2).toFloat(),
                paint
            )
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The center crop is recomputed for the new size; this is where the shader first gets real
        // dimensions.
        updateShader()
    }

    override fun setImageBitmap(bitmap: Bitmap) {
        super.setImageBitmap(bitmap)
        // The bitmap is kept, and the shader is rebuilt from it.
        this.bitmap = bitmap
        updateShader()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Any drawable type is accepted; drawableToBitmap rasterizes the types that are not
        // bitmaps.
        this.bitmap = drawableToBitmap(drawable)
        updateShader()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        // After super returns, drawable holds the drawable loaded from the resource.
        this.bitmap = drawableToBitmap(drawable)
        updateShader()
    }

    fun setProgressVisible(show: Boolean) {
        progressVisible = show
        // postInvalidate schedules the redraw and may be called from a background thread.
        postInvalidate()
    }

}
