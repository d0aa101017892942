/*
 * Shows or retitles the fragment's non-cancelable loading dialog; a null title throws.
 */
package ui

import androidx.lifecycle.Observer

class FragmentTitleObserver(private val fragment : BaseFragment<*, *>) : Observer<String?> {
    override fun onChanged(s :String?) {
        fragment.showLoading(s!!)
    }
}
