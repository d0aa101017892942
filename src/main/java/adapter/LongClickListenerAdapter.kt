package adapter

import android.view.View
import binding.BindingCommand

/** A long press runs the command's action and is consumed. */
class LongClickListenerAdapter(private val command: BindingCommand<*>?) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        command?.execute()
        return true
    }
}
