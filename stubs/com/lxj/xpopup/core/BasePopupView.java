// Replaces XPopup's BasePopupView (com.github.li-xiaojun:XPopup is not served): a full-screen view that holds
// the popup's content (getImplLayoutId) and shows itself in popup.PopupDialog over the activity. Its settings
// are the app's popup.PopupConfig (XPopup's PopupInfo); PopupConfig.animator holds the XPopupCallback.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.XPopupCallback;

import popup.PopupConfig;
import popup.PopupDialog;

public abstract class BasePopupView extends FrameLayout {
    /** Half-transparent black behind the content when PopupConfig.hasShadow is set. */
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupConfig popupInfo;
    public PopupDialog dialog;
    /** The content inflated from getImplLayoutId(), laid inside this full-screen view. */
    protected View contentView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout of the popup's content; 0 when the popup builds its content itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the content is in place, before the popup is first shown. */
    protected void onCreate() {
    }

    /** Where the content sits on the screen. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /** The content view; by default the layout of getImplLayoutId(). */
    protected View createContent() {
        int layoutId = getImplLayoutId();
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    protected FrameLayout.LayoutParams contentLayoutParams(View content) {
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        FrameLayout.LayoutParams params;
        if (lp instanceof FrameLayout.LayoutParams) {
            params = (FrameLayout.LayoutParams) lp;
        } else if (lp != null) {
            params = new FrameLayout.LayoutParams(lp);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = getContentGravity();
        return params;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupConfig();
        }
        XPopupCallback callback = popupInfo.animator;
        if (!created) {
            contentView = createContent();
            if (contentView != null) {
                addView(contentView, contentLayoutParams(contentView));
            }
            created = true;
            onCreate();
            if (callback != null) {
                callback.onCreated(this);
            }
        }
        setBackgroundColor(Boolean.FALSE.equals(popupInfo.hasShadow) ? Color.TRANSPARENT : SHADOW_COLOR);
        if (callback != null) {
            callback.beforeShow(this);
        }
        dialog = new PopupDialog(getContext()) {
            @Override
            public void onBackPressed() {
                handleBackPressed();
            }
        };
        dialog.popupView = this;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        showing = true;
        dialog.show();
        if (callback != null) {
            callback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        XPopupCallback callback = popupInfo != null ? popupInfo.animator : null;
        if (callback != null) {
            callback.beforeDismiss(this);
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Detached so that the next show() can put it into a new dialog.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (callback != null) {
            callback.onDismiss(this);
        }
    }

    public boolean isShow() {
        return showing;
    }

    /** The callback may consume the back press; otherwise it dismisses when PopupConfig.dismissible. */
    protected void handleBackPressed() {
        XPopupCallback callback = popupInfo != null ? popupInfo.animator : null;
        if (callback != null && callback.onBackPressed(this)) {
            return;
        }
        if (popupInfo == null || !Boolean.FALSE.equals(popupInfo.dismissible)) {
            dismiss();
        }
    }

    /** A tap that ends outside the content dismisses when PopupConfig.dismissOnTouchOutside. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !isOnContent(event)
                && (popupInfo == null || !Boolean.FALSE.equals(popupInfo.dismissOnTouchOutside))) {
            dismiss();
        }
        return true;
    }

    private boolean isOnContent(MotionEvent event) {
        if (contentView == null) {
            return false;
        }
        Rect rect = new Rect();
        contentView.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }
}
