package ui

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer

/**
 * Opens the URL a view model posts on openUrlEvent in the browser, started through the fragment.
 */
class FragmentArrayNodeObserver(private val fragment: BaseFragment<*, *>) : Observer<String?> {
    override fun onChanged(url: String?) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url!!)))
    }
}
