package adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import binding.TouchBindingCommand

/** Hands each touch event to the command; the event is consumed when the command answers true. */
class TouchListenerAdapter(private val command: TouchBindingCommand<MotionEvent, Boolean>) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return command.execute(event) ?: false
    }
}
