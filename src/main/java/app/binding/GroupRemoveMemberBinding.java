/*
 * Binds a screen for removing group members to a GroupChatRemoveMemberViewModel. It maps four
 * binding slots, passes the list view to its superclass, and keeps the included title layout and a
 * remove button. Changes are tracked in two bits. On a binding pass it hands the view model to the
 * title layout and attaches the view model's remove command to the button, while invalidation,
 * pending checks and the lifecycle owner are forwarded to the title layout.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.GroupChatRemoveMemberViewModel;
import binding.BindingCommand;
import titlebar.TitleLayoutBinding;
import viewadapter.BindingAdapters;

public class GroupRemoveMemberBinding extends RecyclerListBinding {
    /**
     * Four slots: the root at 0, the button at 1, the included title layout at 2, and the list
     * found by id at 3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(
                0,
                new String[] {"title_layout"},
                new int[] {2},
                new int[] {2131493111});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296730, 3);
    }

    public final TitleLayoutBinding titleLayout;
    public final Button removeButton;

    /**
     * 0x1 marks a new view model and 0x2 a full rebind; the invalidateAll call in the constructor
     * replaces this initial value with 0x2.
     */
    public long dirtyFlags = -1L;

    public GroupRemoveMemberBinding(final DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        4,
                        sIncludes,
                        sViewsWithIds));
    }

    private GroupRemoveMemberBinding(
            final DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are declared, so nothing is observed; the list from slot 3 is handed
        // to the superclass together with the value 2.
        super(
                bindingComponent,
                root,
                0,
                (RecyclerView) bindings[3],
                2);
        this.titleLayout = (TitleLayoutBinding) bindings[2];
        setContainedBinding(this.titleLayout);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.removeButton = (Button) bindings[1];
        this.removeButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of ORing does no harm to the next pass, because 0x2 alone already
            // satisfies the 0x3 masks.
            dirtyFlags = 2;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false without touching the bits.
        if (BR.viewModel == variableId) {
            this.viewModel = (GroupChatRemoveMemberViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        BindingCommand<Object> removeMemberCommand = null;
        GroupChatRemoveMemberViewModel viewModel = null;

        // Swaps the bits out under the lock, so bits set while the pass runs survive into the next
        // one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        viewModel =
                (GroupChatRemoveMemberViewModel) this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model the button receives a null command and the title layout a
            // null view model.
            if (viewModel != null) {
                removeMemberCommand =
                        viewModel.removeMemberCommand;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            titleLayout.setViewModel(viewModel);
            BindingAdapters.bindClickCommand(
                    this.removeButton, removeMemberCommand);
        }
        // Flushed on every pass so the title layout applies its own dirty state even when this
        // binding had nothing to do.
        titleLayout.executePendingBindings();
    }
}
