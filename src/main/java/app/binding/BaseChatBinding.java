/*
 * Shared base for several chat screen bindings. It holds a view model reference and four view
 * slots, viewA to viewD, typed as Object so one base can serve layouts built from different
 * widgets. Each constructor forwards the component, root and local field count to ViewDataBinding,
 * then places its four views into the slots in its own order. What viewA refers to therefore
 * depends on which constructor a subclass called, and subclasses cast the slots back to concrete
 * types when binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.JCameraView;
import com.galverex.chat.view.contacts.IndexBar;
import com.galverex.chat.view.contacts.SideBar;
import com.lqr.recyclerview.LQRRecyclerView;

public abstract class BaseChatBinding extends ViewDataBinding {
    /**
     * Untyped so each subclass can store its own view model type and cast it back when reading.
     */
    public Object viewModel;
    public final Object viewA;
    public final Object viewB;
    public final Object viewC;
    public final Object viewD;

    /**
     * A call passing (TextView, View, TextView, View) resolves here; the second and fourth
     * arguments land in viewA and viewD, the first and third in viewB and viewC.
     */
    public BaseChatBinding(Object bindingComponent, View root, int localFieldCount,
            TextView nameText, View avatar, TextView titleText, View actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.viewA = avatar;
        this.viewB = nameText;
        this.viewC = titleText;
        this.viewD = actionButton;
    }

    public BaseChatBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout headerLayout, JCameraView jCameraView, TextView markButton, TextView sendButton) {
        super(bindingComponent, root, localFieldCount);
        this.viewA = headerLayout;
        this.viewB = markButton;
        this.viewC = sendButton;
        this.viewD = jCameraView;
    }

    public BaseChatBinding(Object bindingComponent, View root, int localFieldCount,
            TextView nameText, ImageView avatar, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.viewA = avatar;
        this.viewB = nameText;
        this.viewC = titleText;
        this.viewD = subtitleText;
    }

    public BaseChatBinding(Object bindingComponent, View root, int localFieldCount,
            View modernHeader, RecyclerView groupsRecyclerView, Button emptyHint, RecyclerView contactsRecyclerView,
            int variant) {
        super(bindingComponent, root, localFieldCount);
        // Every variant binds the same views
        this.viewA = modernHeader;
        this.viewB = groupsRecyclerView;
        this.viewC = emptyHint;
        this.viewD = contactsRecyclerView;
    }

    /**
     * Here the last argument fills viewA and the first three fill viewB to viewD, a different
     * order from the first constructor.
     */
    public BaseChatBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView messageList, IndexBar indexBar, SideBar sideBar, View closeButton) {
        super(bindingComponent, root, localFieldCount);
        this.viewB = messageList;
        this.viewC = indexBar;
        this.viewD = sideBar;
        this.viewA = closeButton;
    }

    /**
     * Another order again: the third argument goes to viewA and the fourth to viewD.
     */
    public BaseChatBinding(Object bindingComponent, View root, int localFieldCount,
            TextView indexText, EditText searchInput, View emptyIndicator, LQRRecyclerView messageList) {
        super(bindingComponent, root, localFieldCount);
        this.viewB = indexText;
        this.viewC = searchInput;
        this.viewA = emptyIndicator;
        this.viewD = messageList;
    }
}
