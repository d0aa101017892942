package app.splash

import androidx.lifecycle.Observer
import app.dialog.UpdateDialog
import app.download.FileDownloader
import com.galverex.chat.model.bean.AppVersionBean
import com.galverex.chat.ui.activity.splash.SplashActivity

/**
 * A newer version was announced: shows the update progress dialog and downloads the APK into the
 * cache; SplashActivity's updateListener moves the progress and installs the file at the end (or
 * reports the failure and closes).
 */
class VersionInfoObserver(val activity: SplashActivity) : Observer<AppVersionBean> {

    override fun onChanged(version: AppVersionBean) {
        activity.updateDialog = UpdateDialog(activity)
        // The update is not optional: back does not close the dialog.
        activity.updateDialog.setCancelable(false)
        activity.updateDialog.show()
        val downloader = FileDownloader((activity.externalCacheDir ?: activity.cacheDir).absolutePath)
        downloader.url = version.url
        downloader.fileName = "galverex_${version.galverexVer}.apk"
        downloader.listener = activity.downloadListener()
        downloader.executor.execute(downloader.downloadTask)
    }
}
