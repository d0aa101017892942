/*
 * An abstract ViewDataBinding that holds final references to eight views and a public
 * RedPacketDetailViewModel field. It leaves executeBindings and the other binding methods to
 * whatever extends it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;

import com.galverex.chat.viewmodel.RedPacketDetailViewModel;

public abstract class RedPacketDetailBinding extends ViewDataBinding {

    /**
     * These view references are assigned once, in the constructor, and cannot be reassigned
     * afterwards.
     */
    public final ImageFilterView badgeView;
    public final ImageView iconView;
    public final TextView nameText;
    public final TextView amountText;
    public final TextView statusText;
    public final TextView timeText;
    public final TextView noteText;
    public final TextView countText;

    /**
     * This field is public and not final. Nothing in this class sets or reads it, so its value
     * comes from outside.
     */
    public RedPacketDetailViewModel viewModel;

    public RedPacketDetailBinding(Object component, View view, int index, ImageFilterView badgeView, ImageView iconView,
            TextView amountText, TextView nameText, TextView logText, TextView statusText, AppCompatImageView closeView,
            TextView timeText, TextView titleText, TextView noteText, TextView countText, TextView memoText) {
        // Hands the component, root view and index to ViewDataBinding, then keeps selected view
        // arguments in the final fields.
        super(component, view, index);
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.nameText = nameText;
        this.amountText = logText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.noteText = noteText;
        this.countText = countText;
    }
}
