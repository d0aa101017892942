/*
 * Resolves the id through fragment.getString, so the fragment must be attached when the event
 * arrives.
 */
package ui

import androidx.lifecycle.Observer
import com.melsarix.android.lib.utils.toast

class FragmentToastResObserver(private val fragment : BaseFragment<*, *>) :Observer<Int?> {
    override fun onChanged(t :Int?) {
        toast(fragment.getString(t!!))
    }
}
