/*
 * Lets the user drag the ringing overlay window. ACTION_DOWN records the window's layout position
 * and the raw touch point. Each later ACTION_MOVE shifts the window by the finger's travel and
 * pushes the new position through the WindowManager.
 */
package app.floating

import android.view.MotionEvent
import android.view.View
import com.galverex.chat.service.RingFloatingService

class RingDragListener(private val service: RingFloatingService) : View.OnTouchListener {

    private var viewStartX = 0.0
    private var viewStartY = 0.0
    private var touchStartX = 0.0
    private var touchStartY = 0.0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                viewStartX = RingFloatingService.getFloatLayoutParams(service).x.toDouble()
                viewStartY = RingFloatingService.getFloatLayoutParams(service).y.toDouble()
                touchStartX = event.rawX.toDouble()
                touchStartY = event.rawY.toDouble()
            }
            MotionEvent.ACTION_MOVE -> {
                // The new position is start plus finger delta: a window at x=100 with touch down
                // at rawX=300, moved to 350, ends at x=150.
                RingFloatingService.getFloatLayoutParams(service).x = (viewStartX + event.rawX - touchStartX).toInt()
                RingFloatingService.getFloatLayoutParams(service).y = (viewStartY + event.rawY - touchStartY).toInt()
                service.windowManager!!.updateViewLayout(service.mFloatingLayout, RingFloatingService.getFloatLayoutParams(service))
            }
            else -> {}
        }
        // Returning false leaves the event unconsumed, so other handlers on the view still receive
        // it.
        return false
    }
}
