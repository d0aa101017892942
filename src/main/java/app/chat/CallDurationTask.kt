/*
 * On each timer tick, formats the time elapsed since the view model's call start and sends the
 * text to the activity's status handler.
 */
package app.chat

import android.os.Message
import app.chat.send.DurationFormatter
import com.galverex.chat.ui.activity.conversation.VideoCallActivity
import java.util.TimerTask

class CallDurationTask(
    val activity: VideoCallActivity
) : TimerTask() {
    override fun run() {
        val duration = DurationFormatter.formatDuration(
            System.currentTimeMillis() - activity.viewModel.callStartTime
        )
        val message = Message()
        // The handler tells this update apart from its other messages by the activity's message
        // token.
        message.what = activity.messageToken
        message.obj = duration
        activity.statusHandler.sendMessage(message)
    }

}
