/*
 * Hosts an XPopup BasePopupView in a Dialog that uses the library's _XPopup_TransparentDialog
 * style. popupView must be assigned before the dialog is created. onCreate then configures the
 * window, mirrors the host activity's light status bar bit, and sets the popup as content. When
 * hasNotchOffset is true, the window content is moved up by the status bar height, and each touch
 * is moved down by the same amount, so the two offsets cancel.
 */
package popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lxj.xpopup.R;
import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.util.FuckRomUtils;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.Objects;

public class PopupDialog extends Dialog {
    public BasePopupView popupView;

    public PopupDialog(Context context) {
        super(context, R.style._XPopup_TransparentDialog);
    }

    /**
     * True only on the vivo ROM (FuckRomUtils.isVivo), on API 26 or 27, when the model name has
     * no 'X' or 'x'.
     */
    public boolean hasNotchOffset() {
        boolean isXModel;
        String model = Build.MODEL;
        if (model.contains("X") || model.contains("x")) {
            isXModel = true;
        } else {
            isXModel = false;
        }
        if (FuckRomUtils.isVivo()) {
            int sdkInt = Build.VERSION.SDK_INT;
            if ((sdkInt == 26 || sdkInt == 27) && !isXModel) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets or clears the given bits in the window's flags and applies the attributes again. For
     * example, bits 0110 on current flags 1010 give 1110 when enabling and 1000 when disabling.
     */
    public void setWindowFlag(int flags, boolean enable) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (enable) {
            attributes.flags = flags | attributes.flags;
        } else {
            attributes.flags = (~flags) & attributes.flags;
        }
        getWindow().setAttributes(attributes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Runs for every touch event, so the device check is evaluated each time. The y shift of
        // one status bar height matches the upward translation set in onCreate.
        if (hasNotchOffset()) {
            motionEvent.setLocation(motionEvent.getX(), motionEvent.getY() + XPopupUtils.getStatusBarHeight());
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        boolean lightStatusBar;
        super.onCreate(bundle);
        // Window setup and setContentView run only when the window, popupView and its popupInfo all
        // exist. Otherwise the dialog gets no content.
        if (getWindow() != null && this.popupView != null && this.popupView.popupInfo != null) {
            Objects.requireNonNull(this.popupView.popupInfo);
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            // A fixed window flag is passed as both value and mask, so only those bits change.
            getWindow().setFlags(16777216, 16777216);
            getWindow().setSoftInputMode(16);
            // With the offset, the decor view moves up by one status bar height. Both branches
            // then give the window the same layout: width -1, and height the larger of the screen
            // and app heights.
            if (hasNotchOffset()) {
                getWindow().getDecorView().setTranslationY(-XPopupUtils.getStatusBarHeight());
                getWindow().setLayout(-1, Math.max(XPopupUtils.getScreenHeight(getContext()), XPopupUtils.getAppHeight(getContext())));
            } else {
                getWindow().setLayout(-1, Math.max(XPopupUtils.getScreenHeight(getContext()), XPopupUtils.getAppHeight(getContext())));
            }
            // Fixed system UI visibility bits are set first, and the light status bar merge below
            // reads them back, so it starts from these bits.
            getWindow().getDecorView().setSystemUiVisibility(1280);
            // Clears the bits of a fixed mask through setWindowFlag, sets the status bar color to
            // 0, and adds the flag whose value is Integer.MIN_VALUE.
            setWindowFlag(201326592, false);
            getWindow().setStatusBarColor(0);
            Objects.requireNonNull(this.popupView.popupInfo);
            getWindow().addFlags(Integer.MIN_VALUE);
            Objects.requireNonNull(this.popupView.popupInfo);
            Objects.requireNonNull(this.popupView.popupInfo);
            Objects.requireNonNull(this.popupView.popupInfo);
            View decorView = getWindow().getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // Mirror the host activity's light status bar flag
            if ((((Activity) this.popupView.getContext()).getWindow().getDecorView().getSystemUiVisibility() & 8192) != 0) {
                lightStatusBar = true;
            } else {
                lightStatusBar = false;
            }
            if (lightStatusBar) {
                // Only bit 8192 changes. A value of 1280 becomes 9472 when the activity has the
                // bit set, and stays 1280 when it does not.
                systemUiVisibility |= 8192;
            } else {
                systemUiVisibility &= ~8192;
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
            setContentView(this.popupView);
        }
    }
}
