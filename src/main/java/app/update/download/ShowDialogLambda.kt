/*
 * Shows the activity's progress dialog whenever invoked, without reading the task it is given.
 */
package app.update.download

import com.galverex.chat.ui.activity.systemnotification.SystemNotificationActivity
import com.liulishuo.okdownload.DownloadTask

class ShowDialogLambda(val activity: SystemNotificationActivity) : (DownloadTask) -> Unit{
  override fun invoke(task: DownloadTask) {
    activity.progressDialog().show()
  }

}
