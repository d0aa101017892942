package app.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import com.galverex.chat.R

/**
 * The progress dialog of an APK download (0-100 on progressBar). It does not close on an outside
 * tap; the screen that shows it dismisses it when the download ends.
 */
class UpdateDialog(context: Context) : Dialog(context) {

    val progressBar: Progress

    init {
        setContentView(R.layout.dialog_update)
        setCanceledOnTouchOutside(false)
        progressBar = Progress(findViewById(R.id.progressBar))
    }

    /**
     * The dialog's bar, set with a Long percentage by the download listeners.
     */
    class Progress(val bar: ProgressBar) {
        fun setProgress(progress: Long) {
            bar.progress = progress.toInt()
        }
    }
}
