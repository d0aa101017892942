package support

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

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
    // The refresh's work runs on other threads in real time, while a time limit of it on the main thread runs on the
    // test's clock: hold that clock until the spinner stops (or 5 s have passed), as on a device where both agree.
    val end = System.currentTimeMillis() + 5000
    ShadowChoreographer.setPaused(true) // else each frame of the spinner moves the clock on
    while (view.isRefreshing && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    ShadowChoreographer.setPaused(false)
    return settle(500)
}
