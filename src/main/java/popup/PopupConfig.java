package popup;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Per-popup settings. The Boolean options default to TRUE, except hasStatusBar, which defaults to
 * FALSE.
 * This is XPopup's PopupInfo in this app (BasePopupView.popupInfo); animator holds the popup's
 * XPopupCallback, dismissible is dismiss-on-back.
 */
public class PopupConfig {
    public PointF touchPoint;
    public Boolean animationEnabled = Boolean.TRUE;
    public Boolean autoDismiss = Boolean.TRUE;
    public Boolean hasShadow = Boolean.TRUE;
    public Boolean dragEnabled = Boolean.TRUE;
    public XPopupCallback animator = null;
    public ViewGroup contentParent = null;
    public View targetView = null;
    public int offsetY = 0;
    public Boolean hasStatusBar = Boolean.FALSE;
    public boolean isTouchable = false;
    public Boolean dismissible = Boolean.TRUE;
    public Boolean dismissOnTouchOutside = Boolean.TRUE;

    /** hasShadow under the name some screens set it by (popupConfig.hasShadowBg = ...). */
    public Boolean getHasShadowBg() {
        return hasShadow;
    }

    public void setHasShadowBg(Boolean hasShadowBg) {
        this.hasShadow = hasShadowBg;
    }
}
