/*
 * Click handler that stops the ringing overlay service and opens VideoCallActivity with its
 * caller, call id and video flag, passing no accept argument.
 */
package app.floating

import android.view.View
import com.galverex.chat.service.RingFloatingService
import com.galverex.chat.ui.activity.conversation.VideoCallActivity

class RingCallClickListener(private val service: RingFloatingService) : View.OnClickListener {

    override fun onClick(v: View?) {
        service.stopSelf()
        VideoCallActivity.start(service, service.callerAddress, service.callId, false, service.isVideo)
    }
}
