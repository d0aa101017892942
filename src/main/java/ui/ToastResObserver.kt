/*
 * Resolves the string id through the activity, then toasts it; a null id throws.
 */
package ui

import androidx.lifecycle.Observer
import com.melsarix.android.lib.utils.toast

class ToastResObserver(private val activity : BaseActivity<*, *>) :Observer<Int?> {
    override fun onChanged(t :Int?) {
        toast(activity.getString(t!!))
    }
}
