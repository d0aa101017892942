/*
 * Abstract base for a group chat detail binding that holds a GroupChatDetailViewModel and final
 * references to some of the views a subclass passes in. It stores the views once in its
 * constructor and defines no binding logic of its own; a subclass supplies the mapped views and
 * the slot count.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galverex.chat.viewmodel.GroupChatDetailViewModel;

public abstract class GroupChatDetailBinding extends ViewDataBinding {

    public GroupChatDetailViewModel viewModel;

    public final ImageView avatar;

    public final TextView nameText;

    public final SwitchCompat muteSwitch;

    public final TextView titleText;

    public final TextView subtitleText;

    public final RecyclerView memberList;

    public final TextView leaveText;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding, which sizes the observable slots a
     * subclass may register.
     */
    public GroupChatDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView infoText, ImageView avatar, TextView nameText, SwitchCompat muteSwitch
        , TextView titleText, TextView hintText, TextView subtitleText, RecyclerView memberList
        , View dividerView, TextView leaveText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
        this.muteSwitch = muteSwitch;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.memberList = memberList;
        this.leaveText = leaveText;
    }
}
