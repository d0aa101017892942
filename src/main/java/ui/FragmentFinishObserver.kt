/*
 * Finishes the whole host activity on each event, not just this fragment.
 */
package ui

import androidx.lifecycle.Observer

class FragmentFinishObserver(private val fragment : BaseFragment<*, *>) : Observer<Void?> {
    override fun onChanged(t :Void?) {
        fragment.hostActivity.finish()
    }
}
