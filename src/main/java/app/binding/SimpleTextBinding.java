/*
 * Binds a simple row that has two text views. setVariable stores the model set under BR.item and
 * sets a dirty bit, and executeBindings writes both texts whenever any bit is pending. No fields
 * are observed, so onFieldChange never reports a change. In the code shown, only setVariable and
 * invalidateAll set bits.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galverex.chat.BR;

@SuppressWarnings("all")
public class SimpleTextBinding extends BaseChatBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 5 are views found by id, while slots 0 to 2 are found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296599, 3);
        sViewsWithIds.put(2131296871, 4);
        sViewsWithIds.put(2131296272, 5);
    }
    @NonNull
    public final android.widget.TextView valueView;
    // The base class's label view under the name this binding uses.
    public final Object labelView = viewC;

    public SimpleTextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots cover indexes 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private SimpleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, because nothing is registered with updateRegistration here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The labelView initializer runs right after the base constructor returns and before this
        // body, so it already refers to viewC when its tag is cleared below.
        this.valueView = (android.widget.TextView) bindings[2];
        this.valueView.setTag(null);
        ((android.widget.TextView) this.labelView).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Together with 0x1 from setVariable it fills mask
                // 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            // The item is stored in the base class's viewModel field, and bit 0x1 marks it as
            // changed.
            this.viewModel = (app.chat.actions.ApplyListViewModelFactory) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable was registered, so no field change can trigger a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.chat.actions.ApplyListViewModelFactory viewModel = (app.chat.actions.ApplyListViewModelFactory) this.viewModel;

        // Either bit, 0x1 or 0x2, leads to both text views being given null text.
        if ((dirtyFlags & 0x3L) != 0) {

            app.netutil.TextBindingAdapters.setText(this.valueView, null);
            app.netutil.TextBindingAdapters.setText((android.widget.TextView) this.labelView, null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
