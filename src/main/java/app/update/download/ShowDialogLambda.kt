package app.update.download

import com.galverex.chat.ui.activity.systemnotification.SystemNotificationActivity

/**
 * Ignores the task and only shows the activity's progress dialog.
 */
class ShowDialogLambda(val activity: SystemNotificationActivity) : (ha.c_2) -> Unit{
  override fun invoke(task: ha.c_2) {
    activity.progressDialog().show()
  }

}
