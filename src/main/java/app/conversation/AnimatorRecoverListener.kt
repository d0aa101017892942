package app.conversation

import com.lxj.xpopup.core.BasePopupView
import popup.listener.PopupListenerAdapter

class AnimatorRecoverListener(private val fragment: ConversationListFragment): PopupListenerAdapter() {
    /**
     * Runs on every dismiss, returning the title icon from -45 to 0 degrees.
     */
    override fun onPopupDismiss(popupView: BasePopupView) {
        fragment.animatorRecover.start()
    }
}
