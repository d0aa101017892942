/*
 * Base for bindings that expose six views through the fixed fields primaryView, titleView,
 * subtitleView, actionView, thirdView and fourthView, plus an untyped view model slot. Each
 * constructor overload accepts a different set of view types and assigns them to those six fields
 * in its own order, passing the int through to ViewDataBinding. The static types of the casts in a
 * subclass's super call pick the overload, and with it the mapping.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.andrognito.patternlockview.PatternLockView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.tencent.tencentmap.mapsdk.map.MapView;

public abstract class MultiViewBinding extends ViewDataBinding {

    /**
     * Every field is typed Object, so callers cast back to the type their overload stored; the
     * field names do not always match the kind of view held, as the later overloads show.
     */
    public final Object primaryView;
    public final Object titleView;
    public final Object subtitleView;
    public final Object actionView;
    public final Object thirdView;
    public final Object fourthView;

    /**
     * Set by subclass setVariable and cast back to that subclass's view model type.
     */
    public Object viewModel;

    /**
     * Used by AccountManagerBinding: the ImageView becomes primaryView, and the five TextViews
     * fill the other fields in parameter order.
     */
    public MultiViewBinding(Object component, View root, int localFieldId, ImageView primaryView, TextView titleView, TextView subtitleView, TextView actionView, TextView thirdView, TextView fourthView) {
        super(component, root, localFieldId);
        this.primaryView = primaryView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    /**
     * Same field types as the first overload, but told apart by the ImageView in fourth position;
     * slashView goes to thirdView and keyView to fourthView.
     */
    public MultiViewBinding(Object component, View root, int localFieldId, TextView titleView, TextView subtitleView, TextView actionView, ImageView primaryView, TextView slashView, TextView keyView) {
        super(component, root, localFieldId);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
        this.primaryView = primaryView;
        this.thirdView = slashView;
        this.fourthView = keyView;
    }

    /**
     * The Button is stored as primaryView and the two EditTexts as thirdView and fourthView, so
     * readers of those fields must cast to those types.
     */
    public MultiViewBinding(Object component, View root, int localFieldId, TextView titleView, Button adminButton, EditText usernameView, EditText passwordView, TextView loginView, TextView forgetView) {
        super(component, root, localFieldId);
        this.titleView = titleView;
        this.primaryView = adminButton;
        this.thirdView = usernameView;
        this.fourthView = passwordView;
        this.subtitleView = loginView;
        this.actionView = forgetView;
    }

    /**
     * The LinearLayoutCompat lands in primaryView and both Buttons in thirdView and fourthView.
     */
    public MultiViewBinding(Object component, View root, int localFieldId, TextView titleView, LinearLayoutCompat notificationView, Button appVersionView, Button updateView, TextView profileView, TextView walletView) {
        super(component, root, localFieldId);
        this.titleView = titleView;
        this.primaryView = notificationView;
        this.thirdView = appVersionView;
        this.fourthView = updateView;
        this.subtitleView = profileView;
        this.actionView = walletView;
    }

    /**
     * Here fourthView holds a ConstraintLayout rather than a text view, and primaryView holds the
     * ImageView.
     */
    public MultiViewBinding(Object component, View root, int localFieldId, TextView titleView, ConstraintLayout containerView, TextView dateView, ImageView statusView, TextView messageView, TextView sourceView) {
        super(component, root, localFieldId);
        this.titleView = titleView;
        this.fourthView = containerView;
        this.subtitleView = dateView;
        this.primaryView = statusView;
        this.actionView = messageView;
        this.thirdView = sourceView;
    }

    public MultiViewBinding(Object component, View root, int localFieldId, ImageFilterView avatarView, TextView titleView, PatternLockView lockView, TextView infoView, EditText passwordView, TextView submitView) {
        super(component, root, localFieldId);
        this.primaryView = avatarView;
        this.titleView = titleView;
        this.thirdView = lockView;
        this.subtitleView = infoView;
        this.fourthView = passwordView;
        this.actionView = submitView;
    }

    /**
     * Names and contents differ most here: titleView holds the ImageButton, subtitleView the map
     * view, actionView the ProgressBar and fourthView the recycler view.
     */
    public MultiViewBinding(Object component, View root, int localFieldId, ImageButton exoLocationView, MapView mapView, ProgressBar progressView, RelativeLayout infoView, LQRRecyclerView resultView, ImageView markerView) {
        super(component, root, localFieldId);
        this.titleView = exoLocationView;
        this.subtitleView = mapView;
        this.actionView = progressView;
        this.thirdView = infoView;
        this.fourthView = resultView;
        this.primaryView = markerView;
    }
}
