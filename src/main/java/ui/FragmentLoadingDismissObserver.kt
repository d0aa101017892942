/*
 * Dismisses the fragment's loading dialog on each event and ignores the Long payload.
 */
package ui

import androidx.lifecycle.Observer

class FragmentLoadingDismissObserver(private val fragment : BaseFragment<*, *>) :Observer<Long?> {
    override fun onChanged(t :Long?) {
        fragment.dismissLoading()
    }
}
