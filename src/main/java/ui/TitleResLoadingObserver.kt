/*
 * Resolves the string resource and passes cancelEnabled true, the only activity observer that does
 * so.
 */
package ui

import androidx.lifecycle.Observer

class TitleResLoadingObserver(private val activity: BaseActivity<*, *>) :Observer<Int?> {

    override fun onChanged(res :Int?) {
        activity.showLoading(activity.resources.getString(res!!), true)
    }
}
