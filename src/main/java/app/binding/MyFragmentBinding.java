/*
 * Holds direct references to the views of a fragment layout: TextViews, images, two switches, two
 * buttons and a SwipeRefreshLayout, plus a slot for a MyViewModel. Being abstract, it declares no
 * binding logic; the constructor stores each view it keeps and hands the observer-slot count to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galverex.chat.viewmodel.MyViewModel;

/**
 * View fields are public and final, set once by the constructor, so callers read views directly
 * without looking them up by id.
 */
public abstract class MyFragmentBinding extends ViewDataBinding {

    public final Button actionButton;
    public final ImageView arrowImage;
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    public final Button confirmButton;
    public final ImageFilterView coverImage;
    public final TextView countText;
    public final TextView dateText;
    public final TextView detailText;
    public final TextView emptyText;
    public final TextView footerText;
    public final TextView infoText;
    public final SwitchCompat notifySwitch;
    public final TextView nameText;
    public final TextView priceText;
    public final SwitchCompat privacySwitch;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView summaryText;
    public final TextView timeText;
    public final TextView titleText;
    /**
     * Not final and not set by the constructor, so it starts null.
     */
    public MyViewModel mMyViewModel;

    // views without a field are still passed in layout order
    public MyFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , TextView countText
        , Button actionButton
        , ImageView arrowImage
        , TextView dateText
        , ImageFilterView coverImage
        , ConstraintLayout layout
        , ImageView iconImage
        , TextView detailText
        , TextView emptyText
        , SwitchCompat notifySwitch
        , TextView labelText
        , TextView footerText
        , TextView infoText
        , TextView hintText
        , SwitchCompat privacySwitch
        , TextView descriptionText
        , ImageView avatarImage
        , TextView nameText
        , TextView priceText
        , TextView statusText
        , TextView subtitleText
        , TextView summaryText
        , ImageView logoImage
        , ImageView badgeImage
        , ImageView moreImage
        , TextView timeText
        , SwipeRefreshLayout refreshLayout
        , TextView titleText
        , Button confirmButton
        , TextView versionText
    ) {
        // localFieldCount is how many observable fields the base class tracks for this layout.
        super(bindingComponent, root, localFieldCount);
        // Of the thirty view parameters, twenty-two are kept; layout, iconImage, labelText,
        // hintText, descriptionText, logoImage, moreImage and versionText are not stored.
        this.countText = countText;
        this.actionButton = actionButton;
        this.arrowImage = arrowImage;
        this.dateText = dateText;
        this.coverImage = coverImage;
        this.detailText = detailText;
        this.emptyText = emptyText;
        this.notifySwitch = notifySwitch;
        this.footerText = footerText;
        this.infoText = infoText;
        this.privacySwitch = privacySwitch;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.badgeImage = badgeImage;
        this.timeText = timeText;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        // No tags or listeners are set here, only references stored.
        this.confirmButton = confirmButton;
    }

}
