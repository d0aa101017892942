/*
 * On confirm, opens the system overlay-permission settings for this app's package through the
 * activity's overlayLauncher, then dismisses the permission popup.
 */
package app.main.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION
import com.galverex.chat.ui.activity.main.MainActivity
import com.lxj.xpopup.interfaces.OnConfirmListener

class OverlayPermissionAction(val activity: MainActivity) :
    OnConfirmListener {

    override fun onConfirm() {
        val intent = Intent(ACTION_MANAGE_OVERLAY_PERMISSION)
        intent.data = Uri.parse("package:" + activity.packageName)
        activity.overlayLauncher.launch(intent, null)
        activity.permissionPop.dismiss()
    }
}
