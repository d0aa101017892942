/*
 * Starts the app: binds the splash layout to its view model, starts chat initialisation in the
 * activity's coroutine scope, runs the app version check in the view model's scope, and hands
 * version info and navigation events to observer objects. When an update is downloaded, the
 * listener here drives the progress dialog and then hands the APK to the system package installer.
 * On Android O and later, if this app may not yet request installs, the user is first sent to the
 * unknown-sources settings. The file waiting for that permission is kept in des until
 * onActivityResult installs it, and both install paths end by finishing this activity.
 */
package com.galverex.chat.ui.activity.splash

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.appctx.appCtxNullable
import app.binding.SplashBindingBase
import app.chat.actions.AppVersionCheckTask
import app.chat.actions.SplashErrorLambda
import coroutine.launchRequest
import app.dialog.UpdateDialog
import app.download.DownloadListener
import app.splash.ChatInitLambda
import app.splash.SplashNavigator
import app.splash.VersionInfoObserver
import com.galverex.chat.R
import com.galverex.chat.viewmodel.SplashViewModel
import com.melsarix.android.lib.utils.AppStatusManager
import com.melsarix.android.lib.utils.SharedPref
import com.melsarix.android.lib.utils.toast
import java.io.File
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : androidx.activity.ComponentActivity() {

    val viewModel: SplashViewModel by viewModel()
    private var startTime = 0L
    /**
     * Downloaded APK held between getInstallAppPermission and onActivityResult; it stays null
     * until a permission round trip starts.
     */
    private var des: File? = null
    private val REQUEST_CODE_INSTALL_PERMISSION = 200
    /**
     * Read by every download callback, so it must be assigned before the first callback, or the
     * callbacks throw UninitializedPropertyAccessException.
     */
    lateinit var updateDialog: UpdateDialog

    private val SPLASH_DELAY = 2000
    /**
     * Preference written with commit set and read as true when nothing is stored; fistInstall
     * reads and writes it through property delegation.
     */
    private val fastInstallPref =
        SharedPref(
            ctx = appCtxNullable(),
            name = "key_is_fast_install",
            defaultVal = true,
            commit = true
        )
    private var fistInstall by fastInstallPref

    /**
     * Created on first use; onDestroy clears everything posted to it.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppStatusManager.getInstance()?.appStatus = 1
        val binding: SplashBindingBase =
            DataBindingUtil.setContentView(this, R.layout.activity_splash)
        // Needed so that LiveData-backed binding expressions update with this activity's
        // lifecycle.
        binding.lifecycleOwner = this
        val realViewModel = viewModel
        binding.setViewModel(realViewModel)
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch(block = ChatInitLambda(null))
        startTime = System.currentTimeMillis()
        realViewModel.apply {
            // The version check runs in viewModelScope with SplashErrorLambda passed alongside it,
            // so it outlives configuration changes of the activity.
            viewModelScope.launchRequest(AppVersionCheckTask(this, null), SplashErrorLambda(this))
            versionInfo.observe(this@SplashActivity, VersionInfoObserver(this@SplashActivity))
            navigateEvent.observe(
                this@SplashActivity,
                SplashNavigator(this@SplashActivity)
            )
        }

    }


    private val updateListener: DownloadListener = object : DownloadListener {
        override fun onStart() {
        }

        override fun onProgress(
            size: Int,
            percent: Int
        ) {
            // percent is taken as the amount done out of size: 512 of 2048 gives (512 / 2048) *
            // 100 = 25. Converting to Double first avoids integer division, which would give 0 for
            // every partial value.
            val per = ((percent.toDouble() / size.toDouble()) * 100).toInt()
            // The progress update is posted to the UI thread because this callback may arrive on
            // another thread.
            runOnUiThread { updateDialog.progressBar.setProgress(per.toLong()) }
        }

        // Dismisses the dialog if it is showing, reports the error with a toast and closes the
        // splash screen.
        override fun onFail(ex: Exception) {
            if (updateDialog.isShowing()) updateDialog.dismiss()
            ex.printStackTrace()
            runOnUiThread { toast(getString(R.string.update_error)) }
            finish()
        }

        override fun onComplete(file: File) {
            updateDialog.dismiss()
            // From O on, a missing install permission routes through the settings screen instead
            // of installing directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (packageManager.canRequestPackageInstalls()) installApk(file)
                else getInstallAppPermission(file)
            } else {
                installApk(file)
            }
        }

    }

    /**
     * The listener of the update download (VersionInfoObserver starts it).
     */
    fun downloadListener(): DownloadListener = updateListener

    private fun installApk(file: File) {
        val i = Intent(Intent.ACTION_VIEW)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.addCategory(Intent.CATEGORY_DEFAULT)
        val uri: Uri
        // From N on, file URIs cannot be shared with other apps, so a FileProvider content URI
        // plus a read grant is used; earlier versions take a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                this,
                packageName + ".fileProvider",
                file
            )
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            uri = Uri.fromFile(file)
        }
        i.setDataAndType(uri, "application/vnd.android.package-archive")
        startActivity(i)
        finish()
    }

    private fun getInstallAppPermission(file: File) {
        des = file
        // Opens the settings page for this package only; the result comes back under code 200.
        val packageUri = Uri.parse("package:$packageName")
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri)
        startActivityForResult(intent, REQUEST_CODE_INSTALL_PERMISSION)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns only when the result is not OK and the code is some other one. The
        // install-permission code always continues, whatever the user chose: code 200 with
        // RESULT_CANCELED still tries to install des. Other codes with RESULT_OK fall through
        // without effect.
        if (resultCode != RESULT_OK && requestCode != REQUEST_CODE_INSTALL_PERMISSION) return
        if (requestCode == REQUEST_CODE_INSTALL_PERMISSION) {
            if (des != null) {
                val i = Intent(Intent.ACTION_VIEW)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.addCategory(Intent.CATEGORY_DEFAULT)
                val uri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(
                        this, this.packageName + ".fileProvider",
                        des!!
                    )
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } else {
                    uri = Uri.fromFile(des)
                }
                i.setDataAndType(uri, "application/vnd.android.package-archive")
                startActivity(i)
            }
            // The screen finishes after the settings round trip even when des is null.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending callbacks so none of them run after destruction; reading the lazy
        // handler here creates it if it was never used.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
