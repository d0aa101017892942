/*
 * Resolves a string resource id through the fragment, then shows it as the loading title.
 */
package ui

import androidx.lifecycle.Observer

class FragmentTitleResObserver(private val fragment : BaseFragment<*, *>) : Observer<Int?> {
    override fun onChanged(res :Int?) {
        fragment.showLoading(fragment.getString(res!!))
    }
}
