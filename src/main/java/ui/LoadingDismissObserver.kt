/*
 * Dismisses the activity's loading dialog on each event and ignores the Long payload.
 */
package ui

import androidx.lifecycle.Observer

class LoadingDismissObserver(private val activity: BaseActivity<*, *>) : Observer<Long?> {

    override fun onChanged(t: Long?) {
        activity.dismissLoading()
    }
}
