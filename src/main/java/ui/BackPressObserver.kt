/*
 * Calls the activity's onBackPressed on every event and ignores the payload.
 */
package ui

import androidx.lifecycle.Observer

class BackPressObserver(private val activity: BaseActivity<*, *>) :Observer<Void?> {
    override fun onChanged(t :Void?) {
        activity.onBackPressed()
    }
}
