/*
 * Draws the "address" intent extra as a QR code image and reacts to view model events: back closes
 * the screen with its transition, a non-null image URI opens the share chooser, and a save request
 * goes through the storage-permission check. Saving starts only once WRITE_EXTERNAL_STORAGE is
 * held. Otherwise EasyPermissions asks for it under request code 100. When
 * onRequestPermissionsResult forwards the grant, the annotated method is called again, and this
 * time it launches the save job in the view model's scope.
 */
package com.galverex.chat.ui.activity.showidqrcode

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import app.binding.MultiViewBinding
import app.chat.actions.ShowIdQrCodeDismissAction
import app.chat.actions.QrCodeSaveJob
import app.chat.actions.ShowIdQrCodeErrorHandler
import app.chat.actions.ShowIdQrCodeRefreshAction
import app.coroutine.launchRequest
import com.galverex.chat.R
import com.galverex.chat.viewmodel.ShowIDQRCodeViewModel
import com.melsarix.android.lib.utils.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import java.io.File
import com.gyf.immersionbar.ImmersionBar
import pub.devrel.easypermissions.AfterPermissionGranted
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.EasyPermissions
import ui.BaseActivity

class ShowIDQRCodeActivity : BaseActivity<ShowIDQRCodeViewModel, MultiViewBinding>(R.layout.activity_show_id_qr_code) {


    override fun getStatusBarMode(): Int = STYLE_DEFAULT

    @get:JvmName("viewModelByDelegate")
    private val viewModel: ShowIDQRCodeViewModel by viewModel()

    override fun getViewModel() = viewModel

    override fun getLayoutResId(): Int = 2

    override fun initData() {
        // The extra may be null. Whatever the encoder rejects ends in the outer catch, which only
        // prints the stack trace and leaves the image view without a bitmap.
        val address = intent.getStringExtra("address")
        try {
            val format = BarcodeFormat.QR_CODE
            val imageWidth = 288.dp.toInt()
            val imageHeight = 288.dp.toInt()
            // Any other failure of the encoder is reported as a writer exception
            val bitMatrix = try {
                MultiFormatWriter().encode(address, format, imageWidth, imageHeight, null)
            } catch (e: WriterException) {
                throw e
            } catch (e: Exception) {
                throw WriterException(e)
            }
            // The dimensions are read back from the matrix, so the pixel array matches exactly
            // what the encoder produced.
            val width = bitMatrix.width
            val height = bitMatrix.height
            // Pixels are stored row by row: for a matrix 300 wide, module (5, 2) lands at index 2
            // * 300 + 5 = 605. Set modules become opaque black ARGB and clear ones opaque white.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (bitMatrix.get(x, y)) -0x1000000 else -0x1
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            findViewById<ImageView>(R.id.qrIv).setImageBitmap(bitmap)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }

    override fun initListener() {
        viewModel.onBackEvent.observe(this) { finishAfterTransition() }
        // Only non-null URIs are shared; a null value posted to qcImageFile does nothing.
        viewModel.qcImageFile.observe(this) {
            it?.let {
                this@ShowIDQRCodeActivity.onShareIdQrCodeEvent(it)
            }
        }
        viewModel.saveQrCodeEvent.observe(this) { requestLocalMemoryPermission() }
    }

    @AfterPermissionGranted(100)
    fun requestLocalMemoryPermission() {
        // The request code 100 used here, in requestPermissions and in the annotation must match,
        // or the method is not run again after the grant.
        if (EasyPermissions.hasPermissions(
                this,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        ) {
            val model = viewModel
            // The job, dismiss action, error handler and refresh action all receive the same view
            // model, and the coroutine is tied to viewModelScope rather than to the activity.
            model.viewModelScope.launchRequest(
                QrCodeSaveJob(model, null),
                ShowIdQrCodeDismissAction(model),
                ShowIdQrCodeErrorHandler(model),
                ShowIdQrCodeRefreshAction(model)
            )
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.storage_permission_request_message),
                100,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        }
    }

    override fun initView() {
        viewModel.titleText.set(getString(R.string.mine_id))
        val barHelper = ImmersionBar.with(this)
        // The root view is registered as the title bar so that it sits below the transparent
        // status bar; init applies these settings and must come last.
        barHelper.titleBar(findViewById<android.view.View>(R.id.idQrCodeFragRoot), false)
        barHelper.transparentStatusBar()
        barHelper.init()
    }

    private fun onShareIdQrCodeEvent(imageUri: Uri) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "image/*"
        // On API 24 to 29 the URI's file path is rewrapped as a content URI from this app's
        // FileProvider, whose authority is the package name plus ".fileProvider". A URI without a
        // path throws here. Other versions pass the URI unchanged.
        if (Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT < 30) {
            sendIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    this,
                    packageName.toString() + ".fileProvider",
                    File(imageUri.path!!)
                )
            )
        } else {
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        }
        sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(Intent.createChooser(sendIntent, "Nimbus ID"))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result to EasyPermissions is what triggers the AfterPermissionGranted
        // rerun of requestLocalMemoryPermission.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
