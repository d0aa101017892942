package app.update.download

import com.galverex.chat.ui.activity.systemnotification.SystemNotificationActivity

class UpdateTotalSizeLambda(val activity: SystemNotificationActivity) : (ha.c_2, ja.b_2, Boolean, ta.b_2.b_3) -> Unit {
  override fun invoke(
    task: ha.c_2,
    info: ja.b_2,
    flag: Boolean,
    state: ta.b_2.b_3,
  ) {
    // Stored so later progress callbacks can turn byte offsets into a percentage.
    activity.totalSize = info.e()
  }

}
