package support

import android.os.SystemClock
import android.view.MotionEvent
import com.andrognito.patternlockview.PatternLockView
import com.galverex.chat.R

/** Draws a pattern on the screen's lock view with one finger: down on the first dot, through each of [dots]
 *  (ids 0..8, row by row), up on the last. */
fun Driver.drawPattern(vararg dots: Int): Driver {
    val lock = view<PatternLockView>(R.id.lockView)
    val cellW = lock.width / 3f
    val cellH = lock.height / 3f
    check(cellW > 0 && cellH > 0) { "the lock view is not laid out" }
    val t0 = SystemClock.uptimeMillis()
    fun send(action: Int, dot: Int, t: Long) {
        val e = MotionEvent.obtain(t0, t0 + t, action, (dot % 3 + 0.5f) * cellW, (dot / 3 + 0.5f) * cellH, 0)
        lock.dispatchTouchEvent(e)
        e.recycle()
    }
    send(MotionEvent.ACTION_DOWN, dots.first(), 0)
    dots.forEachIndexed { i, dot -> send(MotionEvent.ACTION_MOVE, dot, 10L * (i + 1)) }
    send(MotionEvent.ACTION_UP, dots.last(), 10L * (dots.size + 1))
    return settle()
}
