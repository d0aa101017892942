/*
 * Binds a pattern-lock screen whose only data binding is handing the view model to the included
 * title layout. The PatternLockView and the TextView are found by id through VIEW_IDS and stored
 * in ContentBindingBase, with no values bound to them. With no observable fields, mDirtyFlags uses
 * bit 1 for a new view model and bit 2 for a full refresh. Any pass with either bit set forwards
 * the view model and then flushes the title layout.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LifecycleOwner;

import com.andrognito.patternlockview.PatternLockView;
import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.GestureLockViewModel;
import titlebar.TitleLayoutBinding;

public class GestureLockBinding extends ContentBindingBase {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        INCLUDES.setIncludes(0, new String[]{"title_layout"}, new int[]{1}, new int[]{2131493111});
        // Maps two view ids to slots 2 and 3, which the constructor reads as the TextView and the
        // PatternLockView.
        VIEW_IDS.put(2131297034, 2);
        VIEW_IDS.put(2131296703, 3);
    }

    public final TitleLayoutBinding titleLayout;
    public long mDirtyFlags = -1L;

    public GestureLockBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private GestureLockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots, which is why onFieldChange never has anything to
        // handle.
        super(bindingComponent, root, 0, (PatternLockView) bindings[3], (TextView) bindings[2]);
        titleLayout = (TitleLayoutBinding) bindings[1];
        if (titleLayout != null) {
            setContainedBinding(titleLayout);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-refresh bit here, and mask 3 in executeBindings includes it.
            mDirtyFlags = 2;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since this binding registers no observables.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            viewModel = (GestureLockViewModel) variable;
            synchronized (this) {
                // Example: a new view model leaves dirtyFlags at 1; 3 & 1 is 1, so the title
                // layout gets the view model on the next pass.
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GestureLockViewModel ViewModel = (GestureLockViewModel) viewModel;

        if ((3 & dirtyFlags) != 0) {
            titleLayout.setViewModel(ViewModel);
        }
        // Runs even when no bits were set, flushing any changes queued inside the title layout.
        titleLayout.executePendingBindings();
    }
}
