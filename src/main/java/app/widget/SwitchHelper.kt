package app.widget

import android.widget.CompoundButton
import binding.BindingCommand
import java.util.Collections
import java.util.WeakHashMap

/** Switch adapters for the binding classes: the checked state in, and each toggle out to a command. */
object SwitchHelper {

    /** Switches being set from their view model right now: that change is no toggle of the user's. */
    private val settingFromModel: MutableSet<CompoundButton> = Collections.newSetFromMap(WeakHashMap())

    /** Each toggle of the user hands the new checked state to the command's consumer. */
    @JvmStatic
    fun bindSwitchListener(view: CompoundButton, command: BindingCommand<Boolean>?) {
        if (command == null) {
            view.setOnCheckedChangeListener(null)
        } else {
            view.setOnCheckedChangeListener { v, isChecked -> if (v !in settingFromModel) command.execute(isChecked) }
        }
    }

    /** Shows the state without touching a switch that already shows it. */
    @JvmStatic
    fun setSwitchChecked(view: CompoundButton, checked: Boolean) {
        if (view.isChecked != checked) {
            settingFromModel.add(view)
            try {
                view.isChecked = checked
            } finally {
                settingFromModel.remove(view)
            }
        }
    }
}
