// Replaces XPopup's XPopupCallback (com.github.li-xiaojun:XPopup is not served): the life-cycle callbacks
// of a popup, kept in PopupConfig.animator.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    /**
     * True consumes the back press; false leaves it to the popup (dismiss when PopupConfig.dismissible).
     */
    boolean onBackPressed(BasePopupView popupView);
}
