/*
 * Reacts to the result of an XPermission request made for an ImageViewerPopupView, using the
 * viewer's context. A denial shows a toast with a fixed message.
 */
package popup;

import android.widget.Toast;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.util.XPermission;

import java.util.Objects;

public class SavePermissionCallback implements XPermission.SimpleCallback {
    /**
     * Set once in the constructor, the viewer supplies the context for any feedback shown.
     */
    public final ImageViewerPopupView imageViewer;

    public SavePermissionCallback(ImageViewerPopupView imageViewerPopupView) {
        this.imageViewer = imageViewerPopupView;
    }

    public void onDenied() {
        Toast.makeText(this.imageViewer.getContext(),
                "\u6ca1\u6709\u4fdd\u5b58\u6743\u9650\uff0c\u4fdd\u5b58\u529f\u80fd\u65e0\u6cd5\u4f7f\u7528\uff01", 0)
                .show();
    }

    public void onGranted() {
        this.imageViewer.getContext();
        Objects.requireNonNull(this.imageViewer);
        Objects.requireNonNull(this.imageViewer);
        Objects.requireNonNull(this.imageViewer);
        Objects.requireNonNull(this.imageViewer);
        throw null;
    }
}
