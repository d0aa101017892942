/*
 * On popup confirm, shows a loading indicator and runs ConfirmBindingTask with the recipient's
 * address and enabled flag on the IO dispatcher. When that finishes, it posts CallConfirmedEvent
 * and hides the indicator.
 */
package app.main.ui

import androidx.lifecycle.lifecycleScope
import call.CallConfirmedEvent
import app.call.Recipient
import app.chat.bridge.ConfirmBindingTask
import com.galverex.chat.ui.activity.main.MainActivity
import com.lxj.xpopup.interfaces.OnConfirmListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class BindingConfirmAction(
    val activity: MainActivity,
    val data: Recipient,
) : OnConfirmListener {

    override fun onConfirm() {
        activity.showLoading("", true)
        // Uses the activity's lifecycle scope, so the work is cancelled with the activity; the
        // event and dismissal run only after the IO block returns.
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO, ConfirmBindingTask(data.address, data.enabled, null))
            EventBus.getDefault().post(CallConfirmedEvent())
            activity.dismissLoading()
        }
    }
}
