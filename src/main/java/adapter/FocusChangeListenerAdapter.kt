package adapter

import android.view.View
import binding.BindingCommand

/** Hands each focus change (true when the view gains focus) to the command's consumer. */
class FocusChangeListenerAdapter(private val command: BindingCommand<Boolean>?) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        command?.execute(hasFocus)
    }
}
