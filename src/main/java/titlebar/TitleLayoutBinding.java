package titlebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melsarix.android.lib.base.BaseViewModel;

/**
 * Binding of the shared title bar (layout title_layout, included by most screens): the back arrow,
 * the screen title and the right-hand action icon, all driven by the screen's BaseViewModel.
 */
public abstract class TitleLayoutBinding extends ViewDataBinding {
    /** Back arrow: runs the view model's backCommand, which the screen takes as "back". */
    public final ImageView titleBackIv;
    /** Screen title: the view model's text. */
    public final TextView titleTv;
    /** Right action icon (id title_right_iv): runs the view model's secondaryCommand. */
    public final ImageView titleRightIv;

    protected BaseViewModel mViewModel;

    protected TitleLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView titleBackIv, TextView titleTv, ImageView titleRightIv) {
        super(bindingComponent, root, localFieldCount);
        this.titleBackIv = titleBackIv;
        this.titleTv = titleTv;
        this.titleRightIv = titleRightIv;
    }

    public abstract void setViewModel(BaseViewModel viewModel);

    public BaseViewModel getViewModel() {
        return mViewModel;
    }
}
