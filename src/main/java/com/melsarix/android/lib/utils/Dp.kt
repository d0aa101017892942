package com.melsarix.android.lib.utils

import android.util.TypedValue
import app.appctx.AppContextHolder

/**
 * dp to pixels with the Application's display metrics: `288.dp.toInt()`.
 */
val Int.dp: Float
    @JvmName("dpOf") get() = getDp(this)

fun getDp(value: Int): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), AppContextHolder.getApplication().resources.displayMetrics
)
