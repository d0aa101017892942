/*
 * Sends every event to the host activity's onBackPressed, so back acts for the whole activity.
 */
package ui

import androidx.lifecycle.Observer

class FragmentBackObserver(private val fragment : BaseFragment<*, *>) : Observer<Void?> {
    override fun onChanged(t: Void?) {
        fragment.hostActivity.onBackPressed()
    }
}
