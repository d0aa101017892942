/*
 * Binds an EditText to a command that receives the whole current text after every change, and both
 * adapter names do the same work. The view-to-watcher map holds its keys weakly, so it does not
 * keep views alive, and it lets a rebind find the old watcher to remove.
 */
package app.textwatch

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import binding.BindingCommand
import java.util.WeakHashMap

object TextWatcherBinder {
    private val watchers = WeakHashMap<EditText, TextWatcher>()

    /** The name AuthorizationAccountBinding calls this adapter by. */
    @JvmStatic
    fun onTextChangedCommand(editText: EditText, command: BindingCommand<String>?) = bindTextWatcher(editText, command)

    @JvmStatic
    fun bindTextWatcher(editText: EditText, command: BindingCommand<String>?) {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // A null command leaves the watcher attached but silent.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                command?.execute(charSequence.toString())
            }

            override fun afterTextChanged(editable: Editable) {}
        }
        // One watcher per view: a rebind replaces the watcher it added before.
        watchers.put(editText, watcher)?.let { editText.removeTextChangedListener(it) }
        // The new watcher is added only after the previous one has been removed, so the view never
        // holds two watchers from this binder.
        editText.addTextChangedListener(watcher)
    }
}
