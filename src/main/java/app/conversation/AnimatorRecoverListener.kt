/*
 * Starts the fragment's animatorRecover rotation when the popup this callback is attached to is
 * dismissed.
 */
package app.conversation

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class AnimatorRecoverListener(private val fragment: ConversationListFragment): SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView) {
        fragment.animatorRecover.start()
    }
}
