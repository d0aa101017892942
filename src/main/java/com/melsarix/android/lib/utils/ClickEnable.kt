package com.melsarix.android.lib.utils

import android.view.View
import java.util.WeakHashMap

/**
 * Shortest time between two clicks on the same view that both count.
 */
const val CLICK_INTERVAL = 500L

private val lastClickTimes = WeakHashMap<View, Long>()

/**
 * True when this view was not clicked within the last CLICK_INTERVAL ms (a repeated tap is
 * ignored); the click is remembered either way.
 */
fun View.clickEnable(): Boolean {
    val now = System.currentTimeMillis()
    val last = lastClickTimes[this]
    lastClickTimes[this] = now
    return last == null || now - last >= CLICK_INTERVAL
}
