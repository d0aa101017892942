package support

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pulls [view] (a SwipeRefreshLayout) down with a finger from its top, far enough to start a refresh. */
fun Driver.pullToRefresh(view: SwipeRefreshLayout): Driver {
    val x = view.width / 2f
    val t0 = SystemClock.uptimeMillis()
    fun send(action: Int, y: Float, t: Long) {
        val e = MotionEvent.obtain(t0, t0 + t, action, x, y, 0)
        view.dispatchTouchEvent(e)
        e.recycle()
    }
    send(MotionEvent.ACTION_DOWN, 10f, 0)
    for (i in 1..10) send(MotionEvent.ACTION_MOVE, 10f + 100f * i, i * 20L)
    send(MotionEvent.ACTION_UP, 1010f, 220)
    settle(500)
    // The refresh starts when the spinner's move animation ends (the spinner view's onAnimationEnd). Robolectric
    // runs the animation itself but never calls the view's onAnimationEnd: call it as the frame that ends it would.
    val spinner = SwipeRefreshLayout::class.java.getDeclaredField("mCircleView").apply { isAccessible = true }.get(view) as View
    if (spinner.animation == null) View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    return settle(500)
}
