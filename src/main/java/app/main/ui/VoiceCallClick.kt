/*
 * Click handler that declines the incoming call. It dismisses the dialog, stops the shared
 * ringtone if it is playing, and then asks ChatService to reject the call by id and sender.
 */
package app.main.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.call.CallInfo
import app.chat.bridge.ChatService
import app.chat.send.RingtoneHolder
import com.galverex.chat.ui.activity.main.MainActivity
import kotlinx.coroutines.launch

class VoiceCallClick(
    val activity: MainActivity,
    val request: CallInfo,
) : View.OnClickListener {

    override fun onClick(v: View) {

                activity.dialog?.dismiss()

                val mediaPlayer = RingtoneHolder.mediaPlayer
                if (mediaPlayer != null && mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }

                // The dialog and ringtone are handled synchronously first. rejectCall runs in the
                // activity's lifecycle scope and is cancelled if the activity is destroyed first.
                activity.lifecycleScope.launch {
                    ChatService.rejectCall(request.callId, request.from, false)
                }

    }
}
