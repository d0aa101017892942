/*
 * Rejects the incoming call on click. It stops the overlay service and halts the shared ringtone
 * if it is playing. It then launches rejectCall on the shared scope, keeping the Job in
 * service.job.
 */
package app.floating

import android.view.View
import app.chat.bridge.ChatService
import app.chat.send.RingtoneHolder
import com.galverex.chat.service.RingFloatingService
import kotlinx.coroutines.launch
import coroutines.ScopeHolder

class RingDismissClickListener(private val service: RingFloatingService) : View.OnClickListener {

    override fun onClick(v: View?) {
        service.stopSelf()
        val mediaPlayer = RingtoneHolder.mediaPlayer
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        service.job = ScopeHolder.scope.launch {
            ChatService.rejectCall(service.callId, service.callerAddress, false)
        }
    }
}
