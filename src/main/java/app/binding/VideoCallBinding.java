/*
 * Abstract holder for a video call screen's views and its VideoCallViewModel, with no binding
 * logic of its own. The constructor forwards the component, root view and local field count to
 * ViewDataBinding, then keeps the call controls, avatar images and text views as public final
 * fields for subclasses and callers to use.
 */
package app.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galverex.chat.viewmodel.VideoCallViewModel;
import com.lkl.opengl.MyGLSurfaceView;

public abstract class VideoCallBinding extends ViewDataBinding {
    public final TextView hintText;
    public final ImageView avatarView;
    public final ImageFilterView blurredAvatar;
    public final ImageView hangUpButton;
    public final ImageView answerButton;
    public final TextView subtitleText;
    public final ImageView muteButton;
    public final ImageView speakerButton;
    public final ImageView switchCameraButton;
    public final TextView callTimeText;
    /**
     * Not final and never set in this class, so it stays null until something assigns it after
     * construction.
     */
    public VideoCallViewModel viewModel;

    public VideoCallBinding(Object component, View root, int localFieldCount,
            TextView hintText,
            ImageView avatarView,
            TextView titleText,
            ImageFilterView blurredAvatar,
            ImageView hangUpButton,
            MyGLSurfaceView cameraSurface,
            ImageView answerButton,
            TextView subtitleText,
            TextView statusText,
            ImageView muteButton,
            TextView actionText,
            ImageView speakerButton,
            ImageView switchCameraButton,
            TextView callTimeText,
            SurfaceView surfaceView,
            ConstraintLayout hintLayout,
            ConstraintLayout avatarLayout,
            ConstraintLayout actionsLayout,
            ConstraintLayout infoLayout) {
        // The local field count sets how many observables a subclass can register for change
        // tracking.
        super(component, root, localFieldCount);
        this.hintText = hintText;
        this.avatarView = avatarView;
        this.blurredAvatar = blurredAvatar;
        this.hangUpButton = hangUpButton;
        this.answerButton = answerButton;
        this.subtitleText = subtitleText;
        this.muteButton = muteButton;
        this.speakerButton = speakerButton;
        this.switchCameraButton = switchCameraButton;
        this.callTimeText = callTimeText;
    }
}
