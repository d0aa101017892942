/*
 * Binds the main screen layout, whose root ConstraintLayout, TabLayout and NoScrollViewPager go to
 * the base class. No view reads from the view model and no field is observed, so executeBindings
 * has nothing to apply beyond clearing mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import com.galverex.chat.BR;
import com.galverex.chat.view.NoScrollViewPager;
import com.galverex.chat.viewmodel.MainViewModel;
import com.google.android.material.tabs.TabLayout;

public class MainActivityBinding extends AbstractViewBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // The base class's root layout under the name this binding uses.
    public final Object mainLayout = firstView;
    static {
        // Each key picks the bindings-array slot given as its value, so mapBindings puts those two
        // views in slots 1 and 2.
        sViewsWithIds.put(2131297123, 1);
        sViewsWithIds.put(2131296992, 2);
    }

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, so no observers exist; slots reach the base constructor in the
        // order 0, 2, 1, putting the tab layout before the pager.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TabLayout) bindings[2]
            , (NoScrollViewPager) bindings[1]
            );
        ((ConstraintLayout) mainLayout).setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding before the first bind is
        // scheduled.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // the view model is stored without scheduling a rebind
            viewModel = (MainViewModel) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No views depend on the view model, so a pass only resets pending state, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
