/*
 * Holds the views and view model for the address screen binding. Subclasses pass every view into
 * the constructor, which forwards the binding component, root and local field count to
 * ViewDataBinding. It keeps final references to the address and memory text views, their two copy
 * buttons and the list view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galverex.chat.viewmodel.BindingAddressViewModel;

public abstract class BindingAddressBaseBinding extends ViewDataBinding {
    /**
     * The subclass's setVariable assigns this field, and each executeBindings pass reads it again.
     * It stays null until a view model is set.
     */
    public BindingAddressViewModel mViewModel;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final AppCompatImageView copyAddressButton;
    @NonNull
    public final TextView memoryText;
    @NonNull
    public final AppCompatImageView copyMemoryButton;
    @NonNull
    public final RecyclerView recyclerView;

    public BindingAddressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView addressText, TextView labelText, AppCompatImageView copyAddressButton, ConstraintLayout topLayout
        , TextView memoryText, AppCompatImageView copyMemoryButton, ConstraintLayout bottomLayout, ImageFilterView bottomImage
        , TextView bottomText, ImageFilterView iconImage, TextView captionText, RecyclerView recyclerView
        , View dividerView, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressText = addressText;
        this.copyAddressButton = copyAddressButton;
        this.memoryText = memoryText;
        this.copyMemoryButton = copyMemoryButton;
        this.recyclerView = recyclerView;
    }
}
