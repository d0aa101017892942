// Replaces XPopup's ImageViewerPopupView (not served); the app only names the type (popup.SavePermissionCallback).
package com.lxj.xpopup.core;

import android.content.Context;

public class ImageViewerPopupView extends BasePopupView {
    public ImageViewerPopupView(Context context) {
        super(context);
    }
}
