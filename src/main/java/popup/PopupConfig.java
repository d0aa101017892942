package popup;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import animator.ContentAnimator;

/**
 * Per-popup settings. The Boolean options default to TRUE, except hasStatusBar, which defaults to
 * FALSE.
 */
public class PopupConfig {
    public PointF touchPoint;
    public Boolean animationEnabled = Boolean.TRUE;
    public Boolean autoDismiss = Boolean.TRUE;
    public Boolean hasShadow = Boolean.TRUE;
    public Boolean dragEnabled = Boolean.TRUE;
    public ContentAnimator animator = null;
    public ViewGroup contentParent = null;
    public View targetView = null;
    public int offsetY = 0;
    public Boolean hasStatusBar = Boolean.FALSE;
    public boolean isTouchable = false;
}
