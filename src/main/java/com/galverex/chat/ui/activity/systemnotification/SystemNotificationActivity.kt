/*
 * Shows a system notification page in a WebView, loading a URL saved in preferences or, if none is
 * saved, a default from string resources. The WebViewClient intercepts links whose URL ends in
 * ".apk". If the app may not install packages yet, it opens the settings screen with request code
 * 200. Otherwise it shows an UpdateDialog and queues a download whose callbacks each receive this
 * activity. onActivityResult later hands apkFile to the package installer. initView assigns the
 * dialog, and the download path needs it.
 */
package com.galverex.chat.ui.activity.systemnotification

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.FileProvider
import app.binding.MultiViewBinding
import callback.DownloadCallbacks
import com.galverex.chat.R
import com.galverex.chat.viewmodel.SystemNotificationViewModel
import com.liulishuo.okdownload.DownloadTask
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.BaseActivity
import app.update.download.DownloadCompleteLambda
import app.update.download.ProgressUpdateLambda
import app.update.download.ShowDialogLambda
import app.update.download.UpdateTotalSizeLambda
import app.dialog.UpdateDialog
import java.io.File
import java.util.Collections

class SystemNotificationActivity : BaseActivity<SystemNotificationViewModel, MultiViewBinding>(R.layout.activity_system_notification) {

    /**
     * Built on first access with LazyThreadSafetyMode.NONE, so it must only be read from the main
     * thread; getViewModel() returns this same instance.
     */
    private val viewModelLazy: Lazy<SystemNotificationViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, { ViewModelOwner(viewModelStore, this) }, SystemNotificationViewModel::class, null)
    }

    /**
     * Opened once and cached; both initView and onPageFinished read this same preferences file.
     */
    private val prefsLazy: Lazy<SharedPreferences> = lazy {
        getSharedPreferences("galverex_preference", Context.MODE_PRIVATE)
    }

    private var timestamp: Long = 1L

    /**
     * Assigned near the end of initView; shouldOverrideUrlLoading calls show() on it, so it must
     * be set before any .apk link is handled.
     */
    lateinit var dialog: UpdateDialog

    // the total length of the APK being downloaded (UpdateTotalSizeLambda sets it)
    var totalSize: Long = 0L

    /**
     * Only read in onActivityResult; while it is null, returning from the settings screen launches
     * nothing.
     */
    var apkFile: File? = null

    /**
     * The views are looked up on first use, so they must not be touched before the layout is set.
     */
    private val webview : WebView by lazy {findViewById<WebView>(R.id.webview)}
    private val pb : ProgressBar by lazy {findViewById<ProgressBar>(R.id.pb)}

    override fun getViewModel(): SystemNotificationViewModel = viewModelLazy.value

    override fun initData() {

    }

    override fun initListener() {
    }

    override fun initView() {
        viewModelLazy.value.text.set(this@SystemNotificationActivity.getString(R.string.system_notification))
        val prefs = prefsLazy.value
        val systemNotificationUri : String? = prefs.getString("system_notification_uri", "")
        // isEmpty is true for both null and "", so either case falls back to the resource URL and
        // the else branch only gets a non-empty string.
        if (TextUtils.isEmpty(systemNotificationUri)) {
            webview.loadUrl(getString(R.string.system_notification_url))
        } else {
            webview.loadUrl(systemNotificationUri!!)
        }
        webview.settings.allowFileAccess = true

        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url : String?) {
                super.onPageFinished(view, url)
                val prefs = prefsLazy.value
                // Any finished page load clears the "system_notification_new_uri" flag and hides
                // the progress bar, including pages reached by following links.
                prefs.edit().putBoolean("system_notification_new_uri", false).apply()
                hide(pb)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) : Boolean {
                // The check is on the whole URL string, so "x.apk" is caught but "x.apk?v=2" is
                // not and goes to loadUrl below.
                if (request.url.toString().endsWith(".apk")) {
                    // On API 26+ without install permission, no download starts; the link returns
                    // true and the user goes to settings instead.
                    if (Build.VERSION.SDK_INT >= 26
                            && !packageManager.canRequestPackageInstalls()) {
                        val packageURI = Uri.parse("package:$packageName")
                        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                        startActivityForResult(intent, 200)
                        return true
                    }
                    val activity = this@SystemNotificationActivity
                    dialog.show()
                    val url = request.url.toString()
                    // Saves into the external cache directory, or into the internal cache when
                    // externalCacheDir is null.
                    val task = DownloadTask(url, Uri.fromFile(externalCacheDir ?: cacheDir), 0, 4096, 16384, 65536, 2000,
                            true, 30, null, "sampleapp.apk", false, false, null, null, null)
                    // queue the task unless it is already finished, waiting or running
                    task.enqueue(DownloadCallbacks(
                            ShowDialogLambda(activity),
                            UpdateTotalSizeLambda(activity),
                            null,
                            ProgressUpdateLambda(activity),
                            null,
                            DownloadCompleteLambda(activity),
                            null,
                            null
                    ))
                    return true
                }
                // Every other link is loaded in this same WebView, and returning true tells the
                // WebView not to handle it itself.
                view.loadUrl(request.url.toString())
                return true
            }
        }
        webview.webChromeClient = WebChromeProgressClient()

        dialog = UpdateDialog(this)
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            // Back-key events with repeatCount 0 are consumed and show a toast, so a normal back
            // press does not dismiss the dialog; other keys and repeated events return false and
            // get the default handling.
            override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.repeatCount == 0) {
                        Toast.makeText(this@SystemNotificationActivity, getString(R.string.request_permission_of_install)
                                , Toast.LENGTH_SHORT).show()
                        return true
                    }
                }
                return false
            }
        })
    }

    override fun initVariableId(): Int = viewModelVariable

    /**
     * Returns the same dialog instance that initView creates.
     */
    fun progressDialog(): UpdateDialog = dialog

    override fun getStatusBarMode(): Int = 2

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The install-permission settings screen (200) answers RESULT_CANCELED even when the user allows it.
        if (resultCode != Activity.RESULT_OK && requestCode != 200) {
            return
        }
        when (requestCode) {
            200 -> apkFile?.let {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                //判断当前系统版本号是否大于等于7.0
                val uriForFile : Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    uriForFile = FileProvider.getUriForFile(this, "$packageName.fileProvider", it)
                } else {
                    uriForFile = Uri.fromFile(it)
                }
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
                startActivity(intent)
            }
        }
    }
}
