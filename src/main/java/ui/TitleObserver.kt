/*
 * Shows the activity's loading dialog with cancelEnabled false; a null title throws.
 */
package ui

import androidx.lifecycle.Observer

class TitleObserver(private val activity: BaseActivity<*, *>) :Observer<String?> {
    override fun onChanged(s :String?) {
        activity.showLoading(s!!)
    }
}
