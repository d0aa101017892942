/*
 * Binds a system-notification screen holding a WebView and a ProgressBar, both found by id and
 * stored in ContentBindingBase, with no values bound to them here. The only binding work is
 * passing the view model to the included title layout. Bit 1 marks a new view model and bit 2 a
 * full refresh, and a pass with either bit set forwards the view model before flushing the title
 * layout.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LifecycleOwner;

import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.SystemNotificationViewModel;
import titlebar.TitleLayoutBinding;

public class SystemNotificationBinding extends ContentBindingBase {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        INCLUDES.setIncludes(0, new String[]{"title_layout"}, new int[]{1}, new int[]{2131493111});
        VIEW_IDS.put(2131297140, 2);
        // Slots 2 and 3 are read by the constructor as the WebView and the ProgressBar.
        VIEW_IDS.put(2131296824, 3);
    }

    public final TitleLayoutBinding titleLayout;
    public long mDirtyFlags = -1L;

    public SystemNotificationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private SystemNotificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Selects ContentBindingBase's (ProgressBar, WebView) overload with 0 observable slots,
        // which matches an onFieldChange that always returns false.
        super(bindingComponent, root, 0, (ProgressBar) bindings[3], (WebView) bindings[2]);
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
            // Bit 2 is the full-refresh bit, and it falls under mask 3 in executeBindings.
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
        // Pending title-layout work counts too, since executeBindings flushes it.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            viewModel = (SystemNotificationViewModel) variable;
            synchronized (this) {
                // Example: a new view model sets bit 1; 3 & 1 is non-zero, so the next pass
                // forwards it to the title layout.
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
        SystemNotificationViewModel ViewModel = (SystemNotificationViewModel) viewModel;

        if ((3 & dirtyFlags) != 0) {
            titleLayout.setViewModel(ViewModel);
        }
        // Flushes the title layout on every pass, even when no bits were set.
        titleLayout.executePendingBindings();
    }
}
