/*
 * Base for bindings whose layout exposes two views, holding them as primaryView and secondaryView
 * along with an untyped view model slot. Each constructor overload takes a different pair of view
 * types and stores them the same way. The static types of a subclass's casted arguments decide
 * which overload compiles.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andrognito.patternlockview.PatternLockView;
import com.galverex.chat.view.SquareImageView;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class ContentBindingBase extends ViewDataBinding {

    /**
     * Typed as Object, so subclasses cast back to the concrete view type they passed in.
     */
    public final Object primaryView;
    public final Object secondaryView;

    /**
     * Set by subclasses in setVariable and cast back to their own view model type when binding.
     */
    public Object viewModel;

    /**
     * Chosen by SystemNotificationBinding's (ProgressBar, WebView) casts; the int goes straight to
     * ViewDataBinding as its count of observable slots.
     */
    public ContentBindingBase(Object component, View root, int localFieldId, ProgressBar primaryView, WebView secondaryView) {
        super(component, root, localFieldId);
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public ContentBindingBase(Object component, View root, int localFieldId, ProgressBar primaryView, PhotoView secondaryView) {
        super(component, root, localFieldId);
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public ContentBindingBase(Object component, View root, int localFieldId, TextView primaryView, EditText secondaryView) {
        super(component, root, localFieldId);
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    /**
     * The ImageFilterView goes to primaryView and the ImageView to secondaryView, the same order
     * as every other overload despite the different parameter names.
     */
    public ContentBindingBase(Object component, View root, int localFieldId, ImageFilterView clipboardView, ImageView invisionView) {
        super(component, root, localFieldId);
        this.primaryView = clipboardView;
        this.secondaryView = invisionView;
    }

    /**
     * Told apart from the previous overload only by the TextView in second position.
     */
    public ContentBindingBase(Object component, View root, int localFieldId, ImageFilterView primaryView, TextView secondaryView) {
        super(component, root, localFieldId);
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public ContentBindingBase(Object component, View root, int localFieldId, RecyclerView primaryView, SwipeRefreshLayout secondaryView) {
        super(component, root, localFieldId);
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    /**
     * Chosen by GestureLockBinding, which passes the PatternLockView from slot 3 and the TextView
     * from slot 2.
     */
    public ContentBindingBase(Object component, View root, int localFieldId, PatternLockView primaryView, TextView secondaryView) {
        super(component, root, localFieldId);
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public ContentBindingBase(Object component, View root, int localFieldId, SquareImageView primaryView, Button secondaryView) {
        super(component, root, localFieldId);
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }
}
