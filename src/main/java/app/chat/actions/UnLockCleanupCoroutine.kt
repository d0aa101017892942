package app.chat.actions

import android.text.TextUtils
import app.chat.config.Constants
import app.chat.dbtasks.ConversationPurgeOlderThan
import app.chat.dbtasks.CountExpiredMessagesLambda
import app.chat.dbtasks.DeleteMessagesBefore
import com.galverex.chat.model.bean.Message
import com.galverex.chat.viewmodel.UnLockViewModel
import fd.f_2
import fd.m0_2
import java.io.File

suspend fun unLockCleanupCoroutine(viewModel: UnLockViewModel) {

    // The index must map to a retention time, or the !! throws.
    val msg =  f_2.e(m0_2.b, CountExpiredMessagesLambda(Constants.times[viewModel.saveMessageIndex]!!)) as List<Message>
    // Attached files are deleted first, while their message rows still hold the paths.
    for (message in msg) {
        if (!TextUtils.isEmpty(message.uri)) {
            val file = File(message.uri)
            if (file.exists()) {
                file.delete()
            }
        }
    }
    // Messages, then conversations, are purged using the same cutoff.
    f_2.e(
            m0_2.b,
            DeleteMessagesBefore(Constants.times[viewModel.saveMessageIndex]!!)
    )
    f_2.e(
            m0_2.b,
            ConversationPurgeOlderThan(Constants.times[viewModel.saveMessageIndex]!!)
    )
}
