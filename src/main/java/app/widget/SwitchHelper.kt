package app.widget

import android.widget.CompoundButton
import binding.BindingCommand

/** Switch adapters for the binding classes: the checked state in, and each toggle out to a command. */
object SwitchHelper {

    /** Each toggle hands the new checked state to the command's consumer. */
    @JvmStatic
    fun bindSwitchListener(view: CompoundButton, command: BindingCommand<Boolean>?) {
        if (command == null) {
            view.setOnCheckedChangeListener(null)
        } else {
            view.setOnCheckedChangeListener { _, isChecked -> command.execute(isChecked) }
        }
    }

    /** Shows the state without touching a switch that already shows it. */
    @JvmStatic
    fun setSwitchChecked(view: CompoundButton, checked: Boolean) {
        if (view.isChecked != checked) {
            view.isChecked = checked
        }
    }
}
