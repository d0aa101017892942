package app.update.download

import com.galverex.chat.ui.activity.systemnotification.SystemNotificationActivity

class ProgressUpdateLambda(val activity: SystemNotificationActivity) : (ha.c_2, Long, ha.f_2) -> Unit {
  override fun invoke(task: ha.c_2, offset: Long, taskSpeed: ha.f_2) {
    // Converts to a percentage, e.g. offset 512 of totalSize 2048 gives 25.
    activity.progressDialog().progressBar.setProgress((offset / activity.totalSize.toDouble() * 100.0).toLong())
  }

}
