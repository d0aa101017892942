/*
 * Starts an activity from a fragment using the payload map. The "CLASS" entry is required, and
 * "BUNDLE" is added as extras when present.
 */
package ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer

class FragmentStartActivityObserver(private val fragment : BaseFragment<*, *>) : Observer<Map<String, Any>?> {
    override fun onChanged(params : Map<String, Any>?) {
        // A null map or a missing "CLASS" entry throws. Unlike the activity observer, no "FINISH"
        // entry is read.
        val clazz = params!!["CLASS"] as Class<*>
        val bundle = params["BUNDLE"] as Bundle?
        val activity = fragment.hostActivity
        val intent = Intent(activity, clazz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        fragment.startActivity(intent)
    }
}
