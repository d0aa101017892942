package app.netutil

import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.widget.TextView
import androidx.databinding.InverseBindingListener
import java.util.WeakHashMap

/**
 * Text of TextViews and EditTexts for the binding classes: setting it (without touching a view that
 * already shows the same text, so two-way bindings don't loop), reading it back, and watching edits.
 */
object TextBindingAdapters {

    private val watchers = WeakHashMap<TextView, TextWatcher>()

    fun interface BeforeTextChanged {
        fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
    }

    fun interface OnTextChanged {
        fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
    }

    fun interface AfterTextChanged {
        fun afterTextChanged(s: Editable)
    }

    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        val oldText = view.text
        if (text === oldText || (text == null && oldText.isEmpty())) {
            return
        }
        if (text is Spanned) {
            if (text == oldText) {
                return // No change in the spans, so don't set anything.
            }
        } else if (!haveContentsChanged(text, oldText)) {
            return // No content changes, so don't set anything.
        }
        view.text = text
    }

    @JvmStatic
    fun bindText(view: TextView, text: CharSequence?) = setText(view, text)

    /** The view's current text as a String (for an inverse binding). */
    @JvmStatic
    fun getTextString(view: TextView): String = view.text.toString()

    @JvmStatic
    fun getText(view: TextView): String = getTextString(view)

    @JvmStatic
    fun readText(view: TextView): String = getTextString(view)

    /**
     * Watches the view's edits: the optional before/on/after listeners get each event, and
     * textAttrChanged (the inverse binding that writes the text back into the view model) runs on
     * every change.
     */
    @JvmStatic
    fun setTextWatcher(
        view: TextView, before: BeforeTextChanged?, on: OnTextChanged?,
        after: AfterTextChanged?, textAttrChanged: InverseBindingListener?
    ) {
        val newValue: TextWatcher? = if (before == null && after == null && on == null && textAttrChanged == null) {
            null
        } else {
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after2: Int) {
                    before?.beforeTextChanged(s, start, count, after2)
                }

                override fun onTextChanged(s: CharSequence, start: Int, before2: Int, count: Int) {
                    on?.onTextChanged(s, start, before2, count)
                    textAttrChanged?.onChange()
                }

                override fun afterTextChanged(s: Editable) {
                    after?.afterTextChanged(s)
                }
            }
        }
        // One watcher per view: a rebind replaces the watcher it added before.
        val oldValue = watchers.remove(view)
        if (oldValue != null) {
            view.removeTextChangedListener(oldValue)
        }
        if (newValue != null) {
            watchers[view] = newValue
            view.addTextChangedListener(newValue)
        }
    }

    @JvmStatic
    fun bindTextWatcher(
        view: TextView, before: BeforeTextChanged?, on: OnTextChanged?,
        after: AfterTextChanged?, textAttrChanged: InverseBindingListener?
    ) = setTextWatcher(view, before, on, after, textAttrChanged)

    private fun haveContentsChanged(str1: CharSequence?, str2: CharSequence?): Boolean {
        if ((str1 == null) != (str2 == null)) {
            return true
        } else if (str1 == null) {
            return false
        }
        val length = str1.length
        if (length != str2!!.length) {
            return true
        }
        for (i in 0 until length) {
            if (str1[i] != str2[i]) {
                return true
            }
        }
        return false
    }
}
