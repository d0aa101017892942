/*
 * Hides the activity's progress bar when invoked as a no-argument function; GONE also frees the
 * bar's layout space.
 */
package app.chat

import android.view.View
import android.widget.ProgressBar
import com.galverex.chat.R
import com.galverex.chat.ui.activity.conversation.ShowBigImageActivity

class HideProgressBar(
    val activity: ShowBigImageActivity
) : () -> Unit {
    override fun invoke() {
        activity.findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
    }

}
