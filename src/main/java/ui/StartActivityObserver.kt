/*
 * Opens an activity from the payload map and can then finish the current screen. "CLASS" and
 * "FINISH" must be present, while "BUNDLE" may be absent.
 */
package ui

import android.os.Bundle
import androidx.lifecycle.Observer

class StartActivityObserver(private val activity: BaseActivity<*, *>) :Observer<Map<String, Any>?> {
    override fun onChanged(params :Map<String, Any>?) {
        val clazz = params!!["CLASS"] as Class<*>
        val bundle = params["BUNDLE"] as Bundle?
        val finish = params["FINISH"] as Boolean
        activity.openActivity(clazz, bundle)
        if (finish) {
            activity.finish()
        }
    }
}
