/*
 * A stateless singleton shared by every fragment; it toasts each string and throws on null.
 */
package ui

import androidx.lifecycle.Observer
import com.melsarix.android.lib.utils.toast

object FragmentToastObserver : Observer<String?> {
    override fun onChanged(t :String?) {
        toast(t!!)
    }
}
