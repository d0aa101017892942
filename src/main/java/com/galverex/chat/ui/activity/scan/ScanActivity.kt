/*
 * Runs a QR-code scanner screen. The static startScan builds a scan intent through
 * ScanIntentBuilder and launches this activity for a result. Before launching, it stores in
 * albumMode whether the album icon should be shown. Once the activity is open, it hands its
 * lifecycle, key and permission callbacks to a zxing CaptureManager that is bound to the
 * DecoratedBarcodeView. Each scanEvent from the view model opens an EasyPhotos picker whose result
 * goes to ScanPhotoCallback. The activity stays registered on EventBus from initView until
 * onDestroy, and any ContactNumberEvent closes it.
 */
package com.galverex.chat.ui.activity.scan

import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.setting.Setting
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.call.ContactNumberEvent
import app.scan.ScanPhotoCallback
import app.binding.ScanBinding
import com.galverex.chat.BR
import com.galverex.chat.R
import com.galverex.chat.viewmodel.ScanViewModel
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import engine.GlideEngine
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import scanintent.ScanIntentBuilder
import ui.BaseActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import java.util.Arrays

class ScanActivity : BaseActivity<ScanViewModel, ScanBinding>(R.layout.activity_scan) {

    companion object {
        /**
         * This is shared static state. startScan writes it and initView reads it, so a screen
         * shows whatever value the most recent launch stored.
         */
        @JvmField
        var albumMode: Boolean = false

        /**
         * The caller's onActivityResult receives the outcome under request code 49374.
         */
        fun startScan(activity: Activity, isAlbum: Boolean) {
            albumMode = isAlbum
            val builder = ScanIntentBuilder(activity)
            builder.formats = Arrays.asList("QR_CODE")
            builder.captureActivity = ScanActivity::class.java
            builder.extras.put("SCAN_CAMERA_ID", 0)
            builder.extras.put("BARCODE_IMAGE_ENABLED", true)
            builder.requestCode = 49374
            if (builder.captureActivity == null) {
                builder.captureActivity = CaptureActivity::class.java
            }
            val intent = Intent(builder.activity, builder.captureActivity)
            intent.action = "com.google.zxing.client.android.SCAN"
            val formats = builder.formats
            if (formats != null) {
                // Joins the format names with commas and no trailing separator. For example,
                // ["QR_CODE"] gives "QR_CODE", and ["QR_CODE", "EAN_13"] gives "QR_CODE,EAN_13".
                val joined = StringBuilder()
                for (format in formats) {
                    if (joined.length > 0) {
                        joined.append(',')
                    }
                    joined.append(format)
                }
                intent.putExtra("SCAN_FORMATS", joined.toString())
            }
            intent.addFlags(67108864)
            intent.addFlags(524288)
            // Copy every extra with the matching typed putExtra, falling back to its string form
            for ((key, value) in builder.extras) {
                when {
                    value is Int -> intent.putExtra(key, value)
                    value is Long -> intent.putExtra(key, value)
                    value is Boolean -> intent.putExtra(key, value)
                    value is Double -> intent.putExtra(key, value)
                    value is Float -> intent.putExtra(key, value)
                    value is Bundle -> intent.putExtra(key, value)
                    value is IntArray -> intent.putExtra(key, value)
                    value is LongArray -> intent.putExtra(key, value)
                    value is BooleanArray -> intent.putExtra(key, value)
                    value is DoubleArray -> intent.putExtra(key, value)
                    value is FloatArray -> intent.putExtra(key, value)
                    // isArrayOf checks the array's runtime element type. Arrays of any other
                    // element type fall through to toString.
                    value is Array<*> && value.isArrayOf<String>() -> {
                        @Suppress("UNCHECKED_CAST")
                        intent.putExtra(key, value as Array<String>)
                    }
                    else -> intent.putExtra(key, value.toString())
                }
            }
            builder.activity.startActivityForResult(intent, builder.requestCode)
        }

        /**
         * Gives a second name for startScan that behaves exactly the same.
         */
        fun start(activity: Activity, isAlbum: Boolean) = startScan(activity, isAlbum)
    }

    /**
     * Because this uses findViewById, it must not be touched before the layout is inflated. Its
     * first use is in initView.
     */
    val captureManager: CaptureManager by lazy {
        CaptureManager(this, findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner))
    }

    private val viewModelLazy: Lazy<ScanViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null, null,
            { ViewModelOwner(viewModelStore, this) },
            ScanViewModel::class, null
        )
    }

    override fun getViewModel(): ScanViewModel {
        return viewModelLazy.value
    }

    // the view model under the name ScanPhotoCallback reads
    @get:JvmName("scanViewModel")
    val viewModel: ScanViewModel
        get() = viewModelLazy.value

    override fun getLayoutResId(): Int {
        return BR.scanVm
    }

    override fun getStatusBarMode(): Int {
        return 2
    }

    override fun initData() {
    }

    override fun initListener() {
        // Every emission opens the album picker. The emitted string itself is ignored.
        getViewModel().scanEvent.observe(this, Observer<String> {
            val activity = this@ScanActivity
            val easyPhotosApi = EasyPhotos.createAlbum(activity, false, false, GlideEngine)
            // Setting fields are static library settings, so these values also apply to later
            // EasyPhotos pickers opened elsewhere in the app.
            Setting.fileProviderAuthority = "com.huantansheng.easyphotos.demo.fileprovider"
            easyPhotosApi.complexSelector(true, 0, 1)
            Setting.showCleanMenu = false
            Setting.showPuzzleMenu = false
            Setting.showOriginalMenu = false
            easyPhotosApi.setOriginalMenu(false, true, null)
            // The chosen image goes to ScanPhotoCallback rather than to onActivityResult.
            easyPhotosApi.start(ScanPhotoCallback(activity))
        })
    }

    override fun initView() {
        // This registration is paired with the unregister in onDestroy. It lets
        // searchContactCompleted receive events while the screen exists.
        EventBus.getDefault().register(this)

        // Reads the scan settings that startScan put into the launch intent.
        captureManager.initializeFromIntent(intent, null)
        // The callback must be set before startDecoderIfReady, or the first decoded result has
        // nowhere to go.
        // Decode a single result, then stop
        captureManager.decode()

        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).findViewById<View>(R.id.seekbar)
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).findViewById<View>(R.id.switch_flashlight)
        // Clears the status text that the barcode view shows over the preview.
        findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).statusView.text = ""
        // hide is called only when the launch did not ask for album mode, so the album icon stays
        // visible in album mode.
        if (!albumMode) {
            hide(findViewById<ImageView>(R.id.albumIv))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Any ContactNumberEvent closes the scanner, and its payload is not used. ThreadMode.MAIN
     * delivers the event on the main thread, so finish runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchContactCompleted(number: ContactNumberEvent) {
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The barcode view gets the first chance to consume the key. The default handling runs
        // only if the view returns false.
        return findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Forwarding this lets the CaptureManager pause its camera preview together with the
        // activity.
        captureManager.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results reach the CaptureManager here, so it can react when the camera
        // permission is granted or denied.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Resumes the CaptureManager's preview each time the activity comes back to the
        // foreground.
        captureManager.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the CaptureManager write its own state into the same bundle.
        captureManager.onSaveInstanceState(outState)
    }
}
