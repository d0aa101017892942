/*
 * Binds an ApplyListViewModel to a screen with a pull-to-refresh container, a list and an included
 * title bar. setVariable and onFieldChange only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes those bits and pushes only the affected values into the views.
 * viewModel.items stays observed through registration slot 0, so changes to the list come back
 * through onFieldChange as bit 0x1. The title bar is a nested binding that gets the same view
 * model and is flushed at the end of every pass.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galverex.chat.BR;
import com.galverex.chat.R;
import com.galverex.chat.viewmodel.ApplyListViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import binding.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import refresh.RefreshBindingAdapters;
import titlebar.TitleLayoutBinding;

public class ApplyListBinding extends ContentBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public final TitleLayoutBinding titleLayout;

    static {
        // The layout has four bound views; the title layout is included inside view 0 (the root)
        // and lands at index 3 of the mapped array.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"title_layout"}, new int[] {3}, new int[] {R.layout.title_layout});
    }

    /*
     * Dirty flags: 0x1 viewModel.items, 0x2 viewModel, 0x4 initial binding.
     */
    public long mDirtyFlags = -1L;

    public ApplyListBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, sIncludes, null));
    }

    private ApplyListBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Index 1 is the refresh container and index 2 the list, which the base class keeps as
        // secondaryView and primaryView; the count 1 reserves one observable slot for
        // viewModel.items.
        super(_bindingComponent, _root, 1, (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]);

        this.titleLayout = (TitleLayoutBinding) bindings[3];
        setContainedBinding(this.titleLayout);
        ((ConstraintLayout) bindings[0]).setTag(null);

        ((RecyclerView) this.primaryView).setTag(null);
        ((SwipeRefreshLayout) this.secondaryView).setTag(null);

        // Clearing the lookup tags and storing this object under the dataBinding id lets the root
        // view be mapped back to this binding; invalidateAll then schedules the first full pass.
        _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * The nested title bar counts as pending work, so a clean parent with a dirty title still
     * reports true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning only the initial bit, rather than OR-ing it in, is enough because every
            // mask in executeBindings includes 0x4.
            mDirtyFlags = 0x4L;
        }
        this.titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Slot 0 is the only registration, so any other slot is ignored; only the whole-object change
     * id marks the items bit, and other field ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        if (localFieldId != 0) {
            return false;
        }
        ObservableList viewModelItems = (ObservableList) object;
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x1L;
                result = true;
            }
        }
        return result;
    }

    /**
     * viewModel is the only variable in this layout; returning false for any other id tells the
     * caller the value was not taken.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean result = true;
        if (BR.viewModel == variableId) {
            this.viewModel = (ApplyListViewModel) value;
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x2L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Forwarded so the title bar's observers follow the same lifecycle as this screen.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are read and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ApplyListViewModel viewModel = (ApplyListViewModel) this.viewModel;

        ObservableList viewModelObservableList = null;
        ItemBinding viewModelItemBinding = null;
        BindingCommand viewModelPlaceholderCommand = null;

        // Mask 0x7 covers every bit. With a null viewModel all three locals stay null, and
        // registering null at slot 0 drops the listener on any earlier list.
        if ((dirtyFlags & 0x7L) != 0L) {
            // read viewModel.placeholderCommand
            viewModelPlaceholderCommand = (dirtyFlags & 0x6L) != 0L && viewModel != null ? viewModel.placeholderCommand : null;
            if (viewModel != null) {
                // read viewModel.itemBinding
                viewModelItemBinding = viewModel.itemBinding;
                // read viewModel.items
                viewModelObservableList = viewModel.items;
            }
            updateRegistration(0, viewModelObservableList);
        }
        // Runs only when the viewModel changed or on the first pass; a list-only change (flags
        // 0x1) skips it and leaves the title bar and refresh command as they were.
        if ((dirtyFlags & 0x6L) != 0L) {
            this.titleLayout.setViewModel(viewModel);
            RefreshBindingAdapters.onRefreshCommand((SwipeRefreshLayout) this.secondaryView, viewModelPlaceholderCommand);
        }
        // The adapter is set on any change; with flags 0x1 it gets the same itemBinding together
        // with the current list.
        if ((dirtyFlags & 0x7L) != 0L) {
            BindingRecyclerViewAdapters.setAdapter((RecyclerView) this.primaryView, viewModelItemBinding, viewModelObservableList, null, null, null, null);
        }
        // The nested title binding is flushed last, after it has received the view model above.
        executeBindingsOn(this.titleLayout);
    }
}
