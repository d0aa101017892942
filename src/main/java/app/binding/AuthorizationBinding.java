/*
 * Connects an authorization screen layout to an AuthorizationViewModel by locating its views and
 * an included title layout, then wiring two click commands from the view model onto two of those
 * views. Pending work is kept in a small bit field. setVariable records a new view model and
 * schedules a rebind. executeBindings reads and clears the bits, then pushes both commands and the
 * view model down to the title binding. The title binding is kept in step for invalidation,
 * pending checks and the lifecycle owner.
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

import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.AuthorizationViewModel;
import binding.BindingCommand;
import titlebar.TitleLayoutBinding;
import viewadapter.BindingAdapters;

public class AuthorizationBinding extends BaseChatBinding {
    /**
     * Declares one included layout under the root at slot 0, placed in bindings slot 3; the size 6
     * matches the slot count passed to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(6);
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(
                0,
                new String[] {"title_layout"},
                new int[] {3},
                new int[] {2131493111});
        // These views are found by id rather than by tag, and each id maps to its index in the
        // bindings array (slots 4 and 5), which the private constructor passes up as the first and
        // third views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296562, 4);
        sViewsWithIds.put(2131296564, 5);
    }

    public final TitleLayoutBinding titleLayout;

    /**
     * Bit 0x1 means the view model changed and bit 0x2 means a full rebind; the invalidateAll call
     * in the constructor replaces this initial value with 0x2.
     */
    public long dirtyFlags = -1L;

    public AuthorizationBinding(final DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        6,
                        sIncludes,
                        sViewsWithIds));
    }

    private AuthorizationBinding(
            final DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are declared, so nothing is observed and onFieldChange never marks the
        // binding dirty. Slots 1 and 2 become viewA and viewD, the two views that later receive
        // click commands.
        super(
                bindingComponent,
                root,
                0,
                (TextView) bindings[4],
                (View) bindings[1],
                (TextView) bindings[5],
                (View) bindings[2]);
        ((View) this.viewA).setTag(null);
        ((View) this.viewD).setTag(null);
        this.titleLayout = (TitleLayoutBinding) bindings[3];
        setContainedBinding(this.titleLayout);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view under the library's dataBinding key so it can be
        // looked up from the view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending view-model bit is dropped, but 0x2 alone
            // already satisfies the 0x3 mask, so the next pass still rebinds everything.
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
        // Only the view model variable is accepted; any other id leaves the bits untouched and
        // returns false.
        if (BR.viewModel == variableId) {
            this.viewModel = (AuthorizationViewModel) variable;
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        BindingCommand<Object> removeContact = null;
        BindingCommand<Object> tabContacts = null;
        AuthorizationViewModel viewModel = null;

        // Copies and clears the bits under the lock, so a change arriving while the pass runs sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        viewModel =
                (AuthorizationViewModel) this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model both commands stay null and are still handed to the click
            // adapter below, along with a null view model for the title layout.
            if (viewModel != null) {
                removeContact =
                        viewModel.toAccountCommand;
                tabContacts =
                        viewModel.toFriendListCommand;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.bindClickCommand(
                    (View) this.viewA,
                    removeContact);
            BindingAdapters.bindClickCommand(
                    (View) this.viewD,
                    tabContacts);
            titleLayout.setViewModel(viewModel);
        }
        // Runs on every pass, even when no bit was set here, so the title layout flushes its own
        // pending changes.
        titleLayout.executePendingBindings();
    }
}
