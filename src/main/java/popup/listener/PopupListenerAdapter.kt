package popup.listener

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * XPopup's SimpleCallback under the name (and package) some screens import it by; the dismiss
 * reaches [onPopupDismiss].
 */
open class PopupListenerAdapter : SimpleCallback() {
    open fun onPopupDismiss(popupView: BasePopupView) {
    }

    override fun onDismiss(popupView: BasePopupView) {
        onPopupDismiss(popupView)
    }
}
