/*
 * Shows one picture full screen in a zoomable PhotoView and saves it to storage on request.
 * initData picks the source from the intent extras: a non-empty "url" goes to ImageLoader;
 * otherwise any thumbnail bytes are shown at once and, given a "hash" and a "key", the view model
 * loads the full image in lifecycleScope. Tapping the picture closes the screen with its exit
 * transition. Each saveImageEvent from the view model runs requestLocalMemoryPermission, which
 * asks for write permission with code 100 if needed and, once granted, renders the current
 * drawable into a bitmap and hands it to saveBitmap.
 */
package com.galverex.chat.ui.activity.conversation

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.binding.ContentBindingBase
import com.galverex.chat.R
import com.galverex.chat.viewmodel.ShowBigImageViewModel
import com.github.chrisbanes.photoview.PhotoView
import coroutine.launchRequest
import image.ImageLoader
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import app.viewmodel.factory.FilePaths
import ui.BaseActivity
import java.io.File

class ShowBigImageActivity : BaseActivity<ShowBigImageViewModel, ContentBindingBase>(R.layout.activity_show_big_image) {

    companion object {
        /**
         * Used as the zero offset when decoding the thumbnail bytes and as the zero origin when
         * setting drawable bounds.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Handed to viewModel.loadBigImage together with the hash, key and target folder.
     */
    private val timeoutMillis = 4000

    /**
     * Pictures this wide or tall are drawn in a software layer (ShowBigImageLoader); a hardware
     * layer holds no texture above this size.
     */
    val largeImageSize = 4096
    /**
     * Always ends in a separator; for example, a photoDir of "/x/photos" gives "/x/photos/big/".
     */
    val bigImageDir = "${FilePaths.photoDir}${File.separator}big${File.separator}"

    /**
     * The JvmName renames the property's getter so it does not clash on the JVM with the
     * getViewModel override below.
     */
    @get:JvmName("viewModelByDelegate")
    private val viewModel: ShowBigImageViewModel by viewModel()

    override fun getViewModel() = viewModel

    override fun initData() {
        val url = intent.getStringExtra("url")
        val thumbData = intent.getByteArrayExtra("image_thumb_data")
        val imageUuid = intent.getStringExtra("hash")
        val imageKey = intent.getByteArrayExtra("key")
        // isEmpty is true for both a missing and an empty "url", so either case takes the
        // thumbnail and hash path.
        if (TextUtils.isEmpty(url)) {
            if (thumbData != null) {
                findViewById<PhotoView>(R.id.pv).setImageBitmap(BitmapFactory.decodeByteArray(thumbData, DEFAULT_VALUE, thumbData.size))
            }
            // Without a hash, or with no key extra at all, only the thumbnail (if any) stays on
            // screen and no full-size load starts.
            if (TextUtils.isEmpty(imageUuid) || imageKey == null) {
                findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
                return
            }
            // These assertions cannot fail, because the check above returned when either value was
            // empty or null.
            val hash = imageUuid!!
            val key = imageKey!!
            // The error block only prints the stack trace, so a failed load leaves the thumbnail,
            // if any, on screen; the last block hides the spinner.
            lifecycleScope.launchRequest({
                // Fetches the full-size image for the hash, decrypts it with the key and shows it
                val bitmap = viewModel.loadBigImage(hash, key, bigImageDir, timeoutMillis)
                findViewById<PhotoView>(R.id.pv).setImageBitmap(bitmap)
            }, { it.printStackTrace() }) {
                findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
            }
        } else {
            // post queues the load on the view's message queue, so it runs after initData has
            // returned rather than inside it.
            findViewById<PhotoView>(R.id.pv).post {
                ImageLoader.loadImage(url!!, findViewById<PhotoView>(R.id.pv), 2131230921)
                findViewById<ProgressBar>(R.id.pb).visibility = View.GONE
            }
        }
    }

    override fun initListener() {
        // The event's string value is ignored; each event only starts the permission check and
        // save.
        viewModel.saveImageEvent.observe(this, Observer<String> {
            requestLocalMemoryPermission()
        })
    }

    override fun initView() {
        findViewById<PhotoView>(R.id.pv).setOnClickListener {
            finishAfterTransition()
        }
    }

    override fun getStatusBarMode(): Int = styleDefault

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result to EasyPermissions lets it find the method annotated with code 100
        // and call it again once the user grants access.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    @AfterPermissionGranted(100)
    fun requestLocalMemoryPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            viewModel.apply {
                val photoView = findViewById<PhotoView>(R.id.pv)
                val drawable: Drawable = photoView.drawable
                // A drawable with no intrinsic size (-1) is drawn into a 1 x 1 bitmap.
                val w = drawable.intrinsicWidth.coerceAtLeast(1)
                val h = drawable.intrinsicHeight.coerceAtLeast(1)
                // Renders the shown image into a bitmap at its intrinsic size
                val bitmap = if (drawable is BitmapDrawable) {
                    // False only when an intrinsic size was below 1, for example -1 becomes 1, and
                    // the bitmap is then scaled to 1 x 1.
                    val drawableBitmap = w == drawable.intrinsicWidth && h == drawable.intrinsicHeight
                    if (drawableBitmap) {
                        drawable.bitmap
                    } else {
                        Bitmap.createScaledBitmap(drawable.bitmap, w, h, true)
                    }
                } else {
                    // The bounds are saved before drawing and restored afterwards, so the
                    // PhotoView's own placement of the drawable is left unchanged.
                    val bounds = drawable.bounds
                    val left = bounds.left
                    val top = bounds.top
                    val right = bounds.right
                    val bottom = bounds.bottom

                    val resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    drawable.setBounds(DEFAULT_VALUE, DEFAULT_VALUE, w, h)
                    drawable.draw(Canvas(resultBitmap))
                    drawable.setBounds(left, top, right, bottom)
                    resultBitmap
                }
                // The name takes the current time in milliseconds, giving names such as
                // "ninja_<millis>.png".
                val imageName = "ninja_${System.currentTimeMillis()}.png"
                saveBitmap(this@ShowBigImageActivity, bitmap, imageName)
            }
        } else {
            // Code 100 must match the @AfterPermissionGranted value so that this method runs again
            // after the grant.
            EasyPermissions.requestPermissions(this, getString(R.string.write_external_storage_desc), 100, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    override fun initVariableId(): Int = 2

}
