/*
 * Resolves the resource id through the fragment and shows it as a non-cancelable loading title.
 */
package ui

import androidx.lifecycle.Observer

class FragmentTitleResLoadingObserver(private val fragment : BaseFragment<*, *>) :Observer<Int?> {
    override fun onChanged(res :Int?) {
        fragment.showLoading(fragment.getString(res!!))
    }
}
