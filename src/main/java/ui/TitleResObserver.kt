/*
 * Resolves a string resource id, then shows a non-cancelable loading dialog with it.
 */
package ui

import androidx.lifecycle.Observer

class TitleResObserver(private val activity: BaseActivity<*, *>) :Observer<Int?> {
    override fun onChanged(res :Int?) {
        activity.showLoading(activity.resources.getString(res!!))
    }
}
