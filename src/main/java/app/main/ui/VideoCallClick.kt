/*
 * Click handler that dismisses the activity's dialog and opens VideoCallActivity with the call's
 * sender, call id, false and video flag. Unlike VideoCallConfirmClick, it neither stops the
 * ringtone nor passes accepted.
 */
package app.main.ui

import android.view.View
import app.call.CallInfo
import com.galverex.chat.ui.activity.conversation.VideoCallActivity
import com.galverex.chat.ui.activity.main.MainActivity

class VideoCallClick(
    val activity: MainActivity,
    val request: CallInfo,
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.dialog?.dismiss()
        VideoCallActivity.start(
            activity,
            request.from,
            request.callId,
            false,
            request.isVideo
        )
    }
}
