/*
 * Binds a group list screen. The view model's itemBinding and groupItems feed a RecyclerView
 * adapter, and the view model itself goes to an included title layout. groupItems is observed as
 * an ObservableList in slot 0, so list changes arrive in onFieldChange and set dirty bit 1; bit 2
 * marks a new view model and bit 4 a full refresh. executeBindings consumes the bits, re-registers
 * the list, resets the adapter on any bit and flushes the title layout.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ObservableList;
import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.GroupListViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import titlebar.TitleLayoutBinding;

public class GroupListBinding extends BaseBinding {

    /**
     * Three slots: the root at 0, the RecyclerView at 1 and the included title layout at 2.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(3);

    static {
        INCLUDES.setIncludes(0, new String[]{"title_layout"}, new int[]{2}, new int[]{2131493111});
    }

    public final TitleLayoutBinding titleLayout;
    // The base class's list view under the name this binding uses.
    public final Object secondView = contentView;
    public long mDirtyFlags = -1L;

    public GroupListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, null));
    }

    private GroupListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView from slot 1 goes to BaseBinding; secondView's initializer runs only
        // after this super call returns, so it sees what that constructor stored in contentView.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1], 1);
        titleLayout = (TitleLayoutBinding) bindings[2];
        if (titleLayout != null) {
            setContainedBinding(titleLayout);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((RecyclerView) secondView).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls under both masks 7 and 6, so the next pass rebinds both the adapter and
            // the title layout.
            mDirtyFlags = 4L;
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
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the groupItems list registered with updateRegistration in
                // executeBindings.
                return onChangeViewModelGroupItems((ObservableList) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelGroupItems(ObservableList ViewModelGroupItems, int fieldId) {
        // Only BR._all sets bit 1; any other field id returns false without changing the flags.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            viewModel = (GroupListViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 2L;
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
        ObservableList groupItemsValue = null;
        GroupListViewModel ViewModel = (GroupListViewModel) viewModel;
        ItemBinding itemBindingValue = null;

        if ((7 & dirtyFlags) != 0) {
            // Both values come from the view model together and stay null when there is none.
            if (ViewModel != null) {
                itemBindingValue = ViewModel.itemBinding;
                groupItemsValue = ViewModel.groupItems;
            }
            // Moves the slot 0 listener to the current list, so later changes to that list report
            // back through onFieldChange.
            updateRegistration(0, groupItemsValue);
        }

        // Example: a list change gives dirtyFlags 1; 6 & 1 is zero, so the title keeps its view
        // model, while 7 & 1 resets the adapter below.
        if ((6 & dirtyFlags) != 0) {
            titleLayout.setViewModel(ViewModel);
        }
        if ((7 & dirtyFlags) != 0) {
            // The item binding and the list are passed together, so any matching pass, including
            // one caused by a list change, rebuilds the adapter from both.
            BindingRecyclerViewAdapters.setAdapter((RecyclerView) this.secondView, itemBindingValue, groupItemsValue, null, null, null, null);
        }
        // Flushes the title layout on every pass, even when no bits were set.
        titleLayout.executePendingBindings();
    }
}
