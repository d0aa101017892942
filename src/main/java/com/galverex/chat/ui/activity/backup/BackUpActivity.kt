/*
 * Shows the wallet backup screen: the wallet address goes into the view model's message, and the
 * wallet, serialized to JSON, is drawn as a QR code into idQR. When the view model emits
 * finishEvent, the activity checks for write-external-storage permission. If the permission is
 * held, it runs BackUpImportJob on the view model's scope. Otherwise it asks for the permission
 * with request code 100, and EasyPermissions calls requestLocalMemoryPermission again once the
 * permission is granted. That second call works only because onRequestPermissionsResult forwards
 * the result.
 */
package com.galverex.chat.ui.activity.backup

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import app.chat.actions.BackUpErrorHandler
import app.chat.actions.BackUpImportJob
import app.chat.actions.BackUpRefreshAction
import app.chat.actions.BackUpDismissAction
import app.binding.AbstractViewBinding
import lanriRio.LanriRio
import com.galverex.chat.R
import com.galverex.chat.utils.WalletHelper
import com.galverex.chat.viewmodel.BackUpViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.melsarix.android.lib.utils.dp
import org.koin.androidx.viewmodel.ext.android.getViewModel
import json.JsonUtil
import com.gyf.immersionbar.ImmersionBar
import coroutine.launchRequest
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import ui.BaseActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class BackUpActivity : BaseActivity<BackUpViewModel, AbstractViewBinding>(R.layout.activity_back_up) {
    /**
     * Resolved through Koin with this activity's viewModelStore as owner. NONE does no locking, so
     * first access is not guarded against other threads.
     */
    val viewModelLazy: Lazy<BackUpViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, { ViewModelOwner(viewModelStore, this) }, BackUpViewModel::class, null)
    }

    @get:JvmName("backUpViewModel")
    private val viewModel: BackUpViewModel
        get() = viewModelLazy.value

    override fun getViewModel() = viewModel

    override fun initData() {
        // A missing is_import extra means false.
        viewModel.isImport = intent.getBooleanExtra("is_import", false)
        // Set before the QR try block, so the address still shows if encoding fails.
        viewModel.message.value = LanriRio.walletAddress()
        try {
            val wallet = WalletHelper.getWallet()
            val content = JsonUtil.toJson(wallet)
            // 288 dp is converted to pixels for both sides, so the QR code is square.
            val qrWidth = 288.dp.toInt()
            val qrHeight = 288.dp.toInt()
            // Any encoder failure is reported as a WriterException
            val bitMatrix: BitMatrix = try {
                MultiFormatWriter().encode(
                    content,
                    BarcodeFormat.QR_CODE,
                    qrWidth,
                    qrHeight,
                    null
                )
            } catch (e: WriterException) {
                throw e
            } catch (e: Exception) {
                throw WriterException(e)
            }
            val width = bitMatrix.width;
            val height = bitMatrix.height;
            // Row-major buffer: pixel (x, y) sits at y * width + x, so with a width of 864 the
            // pixel at x 5, y 2 lands at index 1733.
            val pixels = IntArray(width * height);
            for (y in 0 until height) {
                val offset = y * width;
                for (x in 0 until width) {
                    pixels[offset + x] = if (bitMatrix.get(x, y))  android.graphics. Color.BLACK  else  android.graphics. Color.WHITE;
                }
            }
            val bitmap: Bitmap =  Bitmap.createBitmap(width, height,  Bitmap.Config.ARGB_8888);
            // The stride equals the width, so each run of width entries fills one row.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            findViewById<ImageView>(R.id.idQR).setImageBitmap(bitmap)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        ImmersionBar.with(this).apply {
            // Pads the back view so it sits below the transparent status bar.
            titleBar(findViewById<android.view.View>(R.id.idSettingBack), false)
            transparentStatusBar()
            init()
        }
    }

    override fun initListener() {
        viewModel.finishEvent.observe(this) {
            this.requestLocalMemoryPermission()
        }
    }

    override fun initVariableId(): Int {
        return 2
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Handing the result to EasyPermissions is what lets it rerun the method annotated with
        // the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * 100 must equal the request code passed to requestPermissions below, or the rerun after a
     * grant never happens.
     */
    @AfterPermissionGranted(100)
    fun requestLocalMemoryPermission() {
        if (EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // 进行需要权限的操作
            val model = viewModel
            model.viewModelScope.launchRequest(
                BackUpImportJob(model, null),
                BackUpErrorHandler(model),
                BackUpRefreshAction(model),
                BackUpDismissAction(model)
            )
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(2131820845),
                100,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        }
    }

    override fun getStatusBarMode(): Int {
        return styleDefault
    }
}
