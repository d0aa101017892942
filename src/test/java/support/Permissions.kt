package support

import android.content.pm.PackageManager
import org.robolectric.Shadows.shadowOf

/** The user answers the system's permission prompt of the screen in front: allows (or denies) what it asks. */
fun Driver.answerPermissions(allow: Boolean = true): Driver {
    val screen = activity
    val request = shadowOf(screen).lastRequestedPermission ?: error("${screen.javaClass.simpleName} asks for no permission")
    val permissions = request.requestedPermissions
    if (allow) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
    val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    screen.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
    return settle()
}
