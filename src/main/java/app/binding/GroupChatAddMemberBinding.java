/*
 * Binds a GroupChatAddMemberViewModel to a screen with an action button, a member list and an
 * included title bar. The list stays observed through slot 0, so changes to it return through
 * onFieldChange as bit 0x1 and only rebuild the list adapter. Setting the view model (0x2) or the
 * first pass (0x4) also reattaches the button's command and the title bar's view model. Each pass
 * ends by flushing the nested title binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.galverex.chat.BR;
import com.galverex.chat.R;
import com.galverex.chat.viewmodel.GroupChatAddMemberViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import binding.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.databinding.ObservableList;
import titlebar.TitleLayoutBinding;
import viewadapter.BindingAdapters;

public class GroupChatAddMemberBinding extends BaseChatBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final TitleLayoutBinding titleLayout;
    // The base class's button and list under the names this binding uses.
    public final Object actionView = viewC;
    public final Object listView = viewD;

    static {
        // The layout has six mapped views; the title layout lies inside the root and is placed at
        // index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"title_layout"}, new int[] {3}, new int[] {R.layout.title_layout});
        // Two views without expressions are located by id and take indexes 4 and 5, which go to
        // the base constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296437, 4);
        sViewsWithIds.put(2131296381, 5);
    }

    /*
     * Dirty flags: 0x1 viewModel.items, 0x2 viewModel, 0x4 initial binding.
     */
    public long mDirtyFlags = -1L;

    public GroupChatAddMemberBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root,
                ViewDataBinding.mapBindings(_bindingComponent, _root, 6, sIncludes, sViewsWithIds));
    }

    private GroupChatAddMemberBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // actionView and listView are copied from base fields by initializers that run right after
        // this call, so they are ready for the setTag calls below.
        super(_bindingComponent, _root, 1, (View) bindings[5], (RecyclerView) bindings[4], (Button) bindings[2],
                (RecyclerView) bindings[1], 2);

        ((Button) this.actionView).setTag(null);

        this.titleLayout = (TitleLayoutBinding) bindings[3];
        setContainedBinding(this.titleLayout);
        ((ConstraintLayout) bindings[0]).setTag(null);

        ((RecyclerView) this.listView).setTag(null);

        // Storing this object under the dataBinding id lets the root be mapped back to it;
        // invalidateAll then schedules the first full pass.
        _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * The nested title bar's pending state counts too.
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
            // Bit 0x4 is part of every mask in executeBindings, so assigning it alone forces a
            // full pass.
            mDirtyFlags = 0x4L;
        }
        this.titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Only slot 0 is registered; other slots return false, and only the whole-object change id on
     * the list marks bit 0x1.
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
     * viewModel is the only variable in this layout; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean result = true;
        if (BR.viewModel == variableId) {
            this.viewModel = (GroupChatAddMemberViewModel) value;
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
     * Forwarded so the title bar observes with the same lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared under the lock, so changes during the pass set fresh bits
        // for a later one.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        GroupChatAddMemberViewModel viewModel = (GroupChatAddMemberViewModel) this.viewModel;

        ObservableList viewModelObservableList = null;
        ItemBinding viewModelItemBinding = null;
        BindingCommand<Object> viewModelAddMemberCommand = null;

        // Any bit reaches here, and the list and its item binding are always read together. With a
        // null viewModel both stay null, and registering null at slot 0 drops the listener on the
        // earlier list.
        if ((dirtyFlags & 0x7L) != 0L) {
            if (viewModel != null) {
                // read viewModel.items
                viewModelObservableList = viewModel.items;
                // read viewModel.itemBinding
                viewModelItemBinding = viewModel.itemBinding;
            }
            updateRegistration(0, viewModelObservableList);

            // A list-only change (flags 0x1) leaves the command null, but the click block below is
            // then skipped, so the button keeps its current command.
            if ((dirtyFlags & 0x6L) != 0L && viewModel != null) {
                // read viewModel.addMemberCommand
                viewModelAddMemberCommand = viewModel.addMemberCommand;
            }
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            BindingAdapters.onClickCommand((Button) this.actionView, viewModelAddMemberCommand);
            this.titleLayout.setViewModel(viewModel);
        }
        // With flags 0x1 the adapter is set again with the same itemBinding and the current list.
        if ((dirtyFlags & 0x7L) != 0L) {
            BindingRecyclerViewAdapters.setAdapter((RecyclerView) this.listView, viewModelItemBinding, viewModelObservableList, null, null, null, null);
        }
        // The title binding is flushed last, after it has received the view model.
        executeBindingsOn(this.titleLayout);
    }
}
