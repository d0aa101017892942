/*
 * Reacts to the end of an update download. On COMPLETED it saves the file to activity.apkFile,
 * dismisses the dialog and starts installing; a non-null error is logged, shown as a toast and
 * closes the progress dialog, and both checks can fire for one call. On Android 8+ without install
 * permission, the user is sent to the unknown-sources settings screen instead of the installer.
 */
package app.update.download

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.content.FileProvider
import com.galverex.chat.R
import com.galverex.chat.ui.activity.systemnotification.SystemNotificationActivity
import com.melsarix.android.lib.utils.toast
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.cause.EndCause

class DownloadCompleteLambda(val activity: SystemNotificationActivity) : (DownloadTask, EndCause, Exception?, SpeedCalculator) -> Unit {
  override fun invoke(
    task: DownloadTask,
    cause: EndCause,
    error: java.lang.Exception?,
    taskSpeed: SpeedCalculator,
  ) {
    if (cause == EndCause.COMPLETED) {
      // task.file!! throws NullPointerException if the completed task has no file.
      val apk = task.file!!
      activity.apkFile = apk
      activity.dialog.dismiss()
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.packageManager.canRequestPackageInstalls()) {
        val packageUri = Uri.parse("package:${activity.packageName}")
        val intent = Intent(
          Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
          packageUri
        )
        activity.startActivityForResult(intent, 0xc8)

      } else {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
          FileProvider.getUriForFile(activity, "${activity.packageName}.fileProvider", apk)
        } else {
          Uri.fromFile(apk)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        activity.startActivity(intent)
      }
    }

    if (error != null) {
      Log.e(activity.tag, "download error", error)
      toast(activity.getString(R.string.download_fail))
      activity.progressDialog().dismiss()
    }
  }

}
