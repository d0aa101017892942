package ui

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer

/**
 * Opens the URL a view model posts on openUrlEvent in the browser.
 */
class ArrayNode(private val activity: BaseActivity<*, *>) : Observer<String?> {
    override fun onChanged(url: String?) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url!!)))
    }
}
