/*
 * Lets the user drag the floating video window. ACTION_DOWN stores the window's layout position
 * and the raw touch point. Each ACTION_MOVE offsets the window by the finger's movement and
 * applies it through the WindowManager.
 */
package app.floating

import android.view.MotionEvent
import android.view.View
import com.galverex.chat.service.VideoFloatingService

class VideoDragListener(private val service: VideoFloatingService) : View.OnTouchListener {

    private var viewStartX = 0.0
    private var viewStartY = 0.0
    private var touchStartX = 0.0
    private var touchStartY = 0.0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                viewStartX = VideoFloatingService.getFloatLp(service).x.toDouble()
                viewStartY = VideoFloatingService.getFloatLp(service).y.toDouble()
                touchStartX = event.rawX.toDouble()
                touchStartY = event.rawY.toDouble()
            }
            MotionEvent.ACTION_MOVE -> {
                // For example, a window at y=40 with touch down at rawY=500, moved to 420, ends at
                // y=-40.
                VideoFloatingService.getFloatLp(service).x = (viewStartX + event.rawX - touchStartX).toInt()
                VideoFloatingService.getFloatLp(service).y = (viewStartY + event.rawY - touchStartY).toInt()
                service.windowManager!!.updateViewLayout(service.floatingLayout, VideoFloatingService.getFloatLp(service))
            }
            else -> {}
        }
        // Not consuming the event lets the view's click listener still fire on a tap.
        return false
    }
}
