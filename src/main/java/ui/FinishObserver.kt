/*
 * Finishes the given activity on every event, whatever the payload.
 */
package ui

import androidx.lifecycle.Observer

class FinishObserver(private val activity : BaseActivity<*, *>) :Observer<Void?> {
    override fun onChanged(t :Void?) {
        activity.finish()
    }
}
