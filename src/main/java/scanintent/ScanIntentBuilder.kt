package scanintent

import android.app.Activity

/**
 * What a scan is started with (ScanActivity.startScan): the barcode formats, the capture screen,
 * extras for it and the request code its result comes back under.
 */
class ScanIntentBuilder(val activity: Activity) {
    var formats: Collection<String>? = null
    var captureActivity: Class<*>? = null
    val extras: MutableMap<String, Any> = HashMap()
    var requestCode: Int = 0
}
