/*
 * Purges messages older than the cutoff that saveMessageIndex selects in Constants.times. It
 * deletes each expired message's file at its uri, then deletes the message rows, then clears the
 * previews, all through IO-dispatched tasks.
 */
package app.chat.actions

import android.text.TextUtils
import app.chat.config.Constants
import app.chat.dbtasks.ClearPreviewsBefore
import app.chat.dbtasks.ExpiredMessagesLambda
import app.chat.dbtasks.DeleteMessagesBefore
import com.galverex.chat.viewmodel.UnLockViewModel
import java.io.File
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun unLockCleanupCoroutine(viewModel: UnLockViewModel) {

    // Files are removed before the rows because the rows hold the uris; an index missing from
    // times throws on !!.
    val msg =  withContext(Dispatchers.IO, ExpiredMessagesLambda(Constants.times[viewModel.saveMessageIndex]!!))
    for (message in msg) {
        if (!TextUtils.isEmpty(message.uri)) {
            val file = File(message.uri)
            if (file.exists()) {
                file.delete()
            }
        }
    }
    withContext(
            Dispatchers.IO,
            DeleteMessagesBefore(Constants.times[viewModel.saveMessageIndex]!!)
    )
    withContext(
            Dispatchers.IO,
            ClearPreviewsBefore(Constants.times[viewModel.saveMessageIndex]!!)
    )
}
