/*
 * Adds a clear button to an edit text. The end drawable the layout gives is kept aside when the
 * view is built. A text watcher hides it while the text is empty and shows it again once text
 * appears. A touch released over that drawable's area on the right edge empties the field, and the
 * watcher then hides the drawable again.
 */
package com.galverex.chat.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText whose end drawable (when the layout gives one) clears the text; the drawable is shown
 * only while there is text.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Read once from the inflated layout, from the relative end slot or else the absolute right
     * slot; later changes to the drawables don't update it.
     */
    private val clearDrawable: Drawable? = compoundDrawablesRelative[2] ?: compoundDrawables[2]

    init {
        // Runs before the watcher exists, so a field that starts empty starts without the icon.
        updateClearIcon()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateClearIcon()
            }
        })
    }

    private fun updateClearIcon() {
        if (clearDrawable == null) return
        val d = compoundDrawablesRelative
        // Only the end slot is toggled; the start, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], if (text.isNullOrEmpty()) null else clearDrawable, d[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (clearDrawable != null && event.action == MotionEvent.ACTION_UP && !text.isNullOrEmpty()) {
            // totalPaddingRight includes paddingRight, the drawable and its drawable padding. With
            // width 400, paddingRight 16 and totalPaddingRight 72, x from 328 to 384 hits.
            val touchedIcon = event.x >= width - totalPaddingRight && event.x <= width - paddingRight
            if (touchedIcon) {
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
