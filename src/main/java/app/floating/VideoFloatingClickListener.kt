/*
 * Tapping the floating video window reopens VideoCallActivity. FLAG_ACTIVITY_NEW_TASK is needed
 * because the start comes from a service context, not an activity.
 */
package app.floating

import android.content.Intent
import android.view.View
import com.galverex.chat.service.VideoFloatingService
import com.galverex.chat.ui.activity.conversation.VideoCallActivity

class VideoFloatingClickListener(private val service: VideoFloatingService) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(service.applicationContext, VideoCallActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        service.startActivity(intent)
    }
}
