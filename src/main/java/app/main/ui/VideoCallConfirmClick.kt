/*
 * Click handler that dismisses the dialog, stops the shared ringtone, and opens VideoCallActivity
 * for the call with accepted set.
 */
package app.main.ui

import android.view.View
import app.call.CallInfo
import app.chat.send.RingtoneHolder
import com.galverex.chat.ui.activity.conversation.VideoCallActivity
import com.galverex.chat.ui.activity.main.MainActivity

class VideoCallConfirmClick(
    val activity: MainActivity,
    val request: CallInfo,
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.dialog?.dismiss()

        val mediaPlayer = RingtoneHolder.mediaPlayer
        // Stops the player only when it exists and is playing; the player itself stays in
        // RingtoneHolder.
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        // accepted = true is the only argument that differs from VideoCallClick.
        VideoCallActivity.start(
            activity,
            request.from,
            request.callId,
            false,
            request.isVideo,
            accepted = true
        )
    }
}
