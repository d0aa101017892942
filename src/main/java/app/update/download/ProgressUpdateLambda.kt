/*
 * Turns each progress callback's byte offset into a percentage of activity.totalSize, e.g. 512 of
 * 2048 gives 25, and sets it on the progress dialog's bar.
 */
package app.update.download

import com.galverex.chat.ui.activity.systemnotification.SystemNotificationActivity
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator

class ProgressUpdateLambda(val activity: SystemNotificationActivity) : (DownloadTask, Long, SpeedCalculator) -> Unit {
  override fun invoke(task: DownloadTask, offset: Long, taskSpeed: SpeedCalculator) {
    activity.progressDialog().progressBar.setProgress((offset / activity.totalSize.toDouble() * 100.0).toLong())
  }

}
