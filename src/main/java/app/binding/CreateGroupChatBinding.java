/*
 * Binds the create-group-chat screen's layout to a CreateGroupChatViewModel through Android data
 * binding. Each change sets a bit in mDirtyFlags: 0x1 when the view model's groupItems list
 * reports a change, 0x2 when a new view model is set, and 0x4 when everything is invalidated.
 * executeBindings reads and clears those bits under the binding's lock. It then writes only the
 * affected values: the item list and item binding go to the contact RecyclerView, the click
 * command to the confirm button, and the view model to the included title layout, whose own
 * pending bindings run last.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.galverex.chat.BR;
import com.galverex.chat.R;
import com.galverex.chat.viewmodel.CreateGroupChatViewModel;

import viewadapter.BindingAdapters;
import binding.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import titlebar.TitleLayoutBinding;

public class CreateGroupChatBinding extends BaseChatBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    @NonNull
    public final TitleLayoutBinding mboundView0;
    // The base class's views, and the view model, under the names this binding uses.
    public final Button confirm = (Button) viewC;
    public final RecyclerView recyclerContact = (RecyclerView) viewD;
    public Object mViewModel;

    static {
        // The mapping array has six slots: 0 is the root, 1 and 2 are the views whose tags the
        // constructor clears, 3 is the included title layout, and 4 and 5 are the two views found
        // by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"title_layout"}, new int[]{3}, new int[]{R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_ll, 5);
        sViewsWithIds.put(R.id.contact_rlv, 4);
    }


    public CreateGroupChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Instance field initializers run after this super call returns, so confirm and
     * recyclerContact read viewC and viewD as the base constructor left them.
     */
    private CreateGroupChatBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 1
                , (View) objects[5]
                , (RecyclerView) objects[4]
                , (Button) objects[2]
                , (RecyclerView) objects[1]
                , 1
        );
        // mapBindings has already located these views, so their binding tags are cleared; the
        // closing invalidateAll makes the first pass write every value.
        this.confirm.setTag(null);
        this.mboundView0 = (TitleLayoutBinding) objects[3];
        if (this.mboundView0 != null) {
            setContainedBinding(this.mboundView0);
        }
        ((ConstraintLayout) objects[0]).setTag(null);
        this.recyclerContact.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because 0x4 alone passes both the 0x7 and 0x6
            // masks in executeBindings.
            mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2 is the variable id of the view model
        if (BR.viewModel == variableId) {
            mViewModel = (CreateGroupChatViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the list registered by updateRegistration(0, ...) in
        // executeBindings; returning true makes the framework schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGroupItems((ObservableList<Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGroupItems(ObservableList<Object> ViewModelGroupItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change arriving while views are
        // being written sets fresh bits and is applied on the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableList viewModelGroupItems = null;
        BindingCommand<Object> viewModelIconClickCommand = null;
        ItemBinding viewModelItemBinding = null;
        CreateGroupChatViewModel viewModel = (CreateGroupChatViewModel) mViewModel;

        // Example: a list change alone gives 0x1, which passes 0x7, so groupItems and itemBinding
        // are re-read and the adapter reset, while the 0x6 parts are skipped.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.groupItems
                    viewModelGroupItems = viewModel.groupItems;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }
                // With a null view model this registers null, which stops observing any list
                // watched before.
                updateRegistration(0, viewModelGroupItems);

            // On a fresh binding after setVariable the flags are 0x4 | 0x2 = 0x6, so this branch
            // and every other one runs.
            if ((dirtyFlags & 0x6L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.iconClickCommand
                        viewModelIconClickCommand = viewModel.iconClickCommand;
                    }


                // binding adapter class
                BindingAdapters.onClickCommand(this.confirm, viewModelIconClickCommand);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.recyclerContact, viewModelItemBinding, viewModelGroupItems, null, null, null, null);
        }
        // Applies the title layout's pending bindings in the same pass, so it shows the view model
        // set above.
        executeBindingsOn(mboundView0);
    }



}
