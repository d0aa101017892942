/*
 * Message bubble listener whose only action is on refresh, where it launches MarkAllReadCoroutine
 * in the main view model's scope. Show, hide and dismiss do nothing.
 */
package app.main.ui

import app.chat.actions.MarkAllReadCoroutine
import androidx.lifecycle.viewModelScope
import com.galverex.chat.ui.activity.main.MainActivity
import com.melsarix.android.lib.view.MessageBubbleView
import kotlinx.coroutines.launch

class BubbleClickListener(val activity: MainActivity) :
    MessageBubbleView.Listener {

    override fun onShow() {
    }

    override fun onHide() {
    }

    override fun onRefresh() {
        activity.viewModel.viewModelScope.launch(block = MarkAllReadCoroutine(null))
    }

    override fun onDismiss() {
    }
}
