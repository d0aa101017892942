/*
 * Stores the breakpoint info's total length in activity.totalSize and ignores the other arguments.
 * ProgressUpdateLambda divides by that value, so this must run before progress callbacks for its
 * percentages to make sense.
 */
package app.update.download

import com.galverex.chat.ui.activity.systemnotification.SystemNotificationActivity
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend

class UpdateTotalSizeLambda(val activity: SystemNotificationActivity) : (DownloadTask, BreakpointInfo, Boolean, Listener4SpeedAssistExtend.Listener4SpeedModel) -> Unit {
  override fun invoke(
    task: DownloadTask,
    info: BreakpointInfo,
    flag: Boolean,
    state: Listener4SpeedAssistExtend.Listener4SpeedModel,
  ) {
    activity.totalSize = info.totalLength
  }

}
