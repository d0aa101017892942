package device

import android.os.Build

/**
 * Device quirks.
 */
object DeviceUtils {

    /**
     * MIUI (Xiaomi, Redmi, POCO) swaps in its own secure keyboard for password-type fields; a plain
     * text field with a password transformation keeps the normal keyboard and still hides the text.
     */
    @JvmStatic
    fun needsPasswordInputFix(): Boolean {
        val manufacturer = Build.MANUFACTURER ?: return false
        return manufacturer.equals("Xiaomi", ignoreCase = true) ||
            manufacturer.equals("Redmi", ignoreCase = true) ||
            manufacturer.equals("POCO", ignoreCase = true)
    }
}
