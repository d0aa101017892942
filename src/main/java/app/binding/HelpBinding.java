/*
 * Binds a layout of a root ConstraintLayout holding a ViewPager2 that is located by id and stored
 * as the BaseBinding main view. The binding stores a view model but applies nothing from it.
 * executeBindings only clears dirtyFlags, so hasPendingBindings turns false after one pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.viewpager2.widget.ViewPager2;

import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.HelpViewModel;

public class HelpBinding extends BaseBinding {


    public static final SparseIntArray VIEW_INDEX_MAP = new SparseIntArray();

    static {

        VIEW_INDEX_MAP.put(2131297123, 1);

    }

    public long dirtyFlags = -1L;

    public HelpBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots and no included layouts, so null is passed for INCLUDES.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEW_INDEX_MAP));
    }

    // the views are mapped once and then handed to the superclass
    private HelpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ViewPager2) bindings[1]);

        ((ConstraintLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that executeBindings uses to clear them.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 replaces the initial -1, and requestRebind then schedules the pass that
            // clears it.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    public boolean setVariable(int vi, Object variable) {
        if (BR.viewModel == vi) {
            // Only stores the model; no flag is set and no rebind is requested.
            viewModel=(HelpViewModel) variable;

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }

    }
}
