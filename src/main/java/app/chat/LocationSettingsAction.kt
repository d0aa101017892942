/*
 * When the user confirms an XPopup dialog, opens the system location source settings and waits for
 * a result under the activity's request code.
 */
package app.chat

import android.content.Intent
import android.provider.Settings
import com.galverex.chat.ui.activity.conversation.LocationActivity
import com.lxj.xpopup.interfaces.OnConfirmListener

class LocationSettingsAction(
    val activity: LocationActivity
)  : OnConfirmListener {
    override fun onConfirm() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        activity.startActivityForResult(intent, activity.locationSettingsRequestCode)
    }
}
