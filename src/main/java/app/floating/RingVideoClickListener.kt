/*
 * Accepts the incoming call on click. It stops the overlay service, stops the shared ringtone if
 * it is playing, and opens VideoCallActivity with accept = true for the caller, call id and video
 * flag.
 */
package app.floating

import android.view.View
import com.galverex.chat.service.RingFloatingService
import com.galverex.chat.ui.activity.conversation.VideoCallActivity
import app.chat.send.RingtoneHolder

class RingVideoClickListener(private val service: RingFloatingService) : View.OnClickListener {

    override fun onClick(v: View?) {
        service.stopSelf()
        val mediaPlayer = RingtoneHolder.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        VideoCallActivity.start(service, service.callerAddress, service.callId, false, service.isVideo, accept = true)
    }
}
