package support

import android.content.pm.PackageManager
import org.robolectric.Shadows.shadowOf

/**
 * The user answers the system's permission prompt of the screen in front: allows (or denies) what it asks. What
 * [refused] names is denied whatever the user does, as Android 13 and later deny the old storage permissions.
 */
fun Driver.answerPermissions(allow: Boolean = true, refused: Set<String> = emptySet()): Driver {
    val screen = activity
    val request = shadowOf(screen).lastRequestedPermission ?: error("${screen.javaClass.simpleName} asks for no permission")
    val permissions = request.requestedPermissions
    val granted = permissions.filter { allow && it !in refused }
    shadowOf(app).grantPermissions(*granted.toTypedArray())
    shadowOf(app).denyPermissions(*permissions.filter { it !in granted }.toTypedArray())
    val results = IntArray(permissions.size) { if (permissions[it] in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
    screen.onRequestPermissionsResult(request.requestCode, permissions, results)
    return settle()
}
