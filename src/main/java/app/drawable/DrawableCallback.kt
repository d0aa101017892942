/*
 * Lets a listener receive a drawable's invalidate, schedule and unschedule events.
 */
package app.drawable

import android.graphics.drawable.Drawable

interface DrawableCallback {

    fun onInvalidate(drawable: Drawable)

    fun onSchedule(drawable: Drawable)

    fun onUnschedule(drawable: Drawable)

}
