/*
 * Binds the address screen's views to a BindingAddressViewModel. setVariable stores the model, the
 * observed fields and list report changes through onFieldChange, and each of these paths sets a
 * bit in mDirtyFlags and asks for a rebind. executeBindings then takes and clears the flags under
 * the lock and reads only the model parts whose bits are set. It pushes them into the text views,
 * copy buttons, recycler adapter and included title layout. The included title binding is
 * invalidated, given the lifecycle owner and executed alongside this one, so both stay in step.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galverex.chat.BR;
import com.vivo.push.R;

import titlebar.TitleLayoutBinding;

@SuppressWarnings("all")
public class BindingAddressBinding extends BindingAddressBaseBinding {

    /**
     * Describes one included layout at binding slot 6 inside the view at slot 0, so mapBindings
     * creates it as a nested binding. 16 is the size of the bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0
            , new String[] {"title_layout"}
            , new int[] {6}
            , new int[] {2131493111});
        // Views that have an id but no binding expression get slots 7 through 15, so mapBindings
        // can find them by id instead of by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296977, 7);
        sViewsWithIds.put(2131296989, 8);
        sViewsWithIds.put(2131296457, 9);
        sViewsWithIds.put(R.id.icon, 10);
        sViewsWithIds.put(2131296773, 11);
        sViewsWithIds.put(2131296515, 12);
        sViewsWithIds.put(2131296517, 13);
        sViewsWithIds.put(2131296519, 14);
        sViewsWithIds.put(2131296374, 15);
    }
    @Nullable
    public final TitleLayoutBinding titleBinding;

    /**
     * mapBindings walks the root's view tree and fills a 16-slot array, which the private
     * constructor then unpacks.
     */
    public BindingAddressBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private BindingAddressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its view type and hands the views to the base constructor. 3 is the
        // number of observables this binding can register: memoryString, address and addresses.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Bound views carried tags that mapBindings used to find them, and these are cleared once
        // mapping is done.
        this.addressText.setTag(null);
        this.copyAddressButton.setTag(null);
        this.memoryText.setTag(null);
        this.copyMemoryButton.setTag(null);
        // Slot 6 holds the included title binding. Registering it as a contained binding makes
        // this binding its container.
        this.titleBinding = (TitleLayoutBinding) bindings[6];
        if (this.titleBinding != null) {
            setContainedBinding(this.titleBinding);
        }
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        // Storing this binding under the library's dataBinding tag lets it be looked up again from
        // the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the full-refresh bit so that the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit and lies inside every mask executeBindings tests
                // (0x19, 0x1a, 0x1c, 0x18), so the next pass rewrites all views. Plain assignment
                // suffices because a full refresh covers every other bit.
                mDirtyFlags = 0x10L;
        }
        // The included title layout is refreshed too, so a full rebind reaches it.
        titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if any bit is set here or in the included title binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBinding.hasPendingBindings()) {
                return true;
            }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id leaves state untouched and returns false,
        // telling the caller the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            this.mViewModel = (com.galverex.chat.viewmodel.BindingAddressViewModel) variable;
            synchronized(this) {
                // 0x8 marks the model itself as changed. Every mask in executeBindings includes
                // it, so a new model re-reads all its parts and re-registers its observables.
                mDirtyFlags |= 0x8L;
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings: 0
        // memoryString, 1 address, 2 addresses. A true result makes the library request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMemoryString((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelAddress((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelAddresses((androidx.databinding.ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMemoryString(androidx.databinding.ObservableField ViewModelMemoryString, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty. Other field ids return
        // false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddress(androidx.databinding.ObservableField ViewModelAddress, int fieldId) {
        // Follows the same rule but sets bit 0x2, which feeds the 0x1a mask that updates
        // addressText.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddresses(androidx.databinding.ObservableList ViewModelAddresses, int fieldId) {
        // Bit 0x4 feeds the 0x1c mask, which re-reads the list and item binding and resets the
        // recycler adapter.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock the setters use. A change arriving while
        // this pass runs sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMemoryStringGet = null;
        com.galverex.chat.viewmodel.BindingAddressViewModel viewModel = mViewModel;
        androidx.databinding.ObservableList viewModelAddresses = null;
        binding.BindingCommand<java.lang.Object> viewModelCopyAddressCommand = null;
        java.lang.String viewModelAddressGet = null;
        androidx.databinding.ObservableField viewModelMemoryString = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        binding.BindingCommand<java.lang.Object> viewModelCopyMemoryCommand = null;
        androidx.databinding.ObservableField viewModelAddress = null;

        // 0x1f is all five flags together. If none is set, nothing is read from the model.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers full refresh, model or memoryString. For example, a memoryString change
            // sets only 0x1, so this block and the memoryText update run while the address and
            // list blocks skip.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.memoryString
                        viewModelMemoryString = viewModel.memoryString;
                    }
                    // Registering a null field drops the previous listener. A null model or null
                    // field therefore stops observing the old one, and the text becomes null.
                    updateRegistration(0, viewModelMemoryString);


                    if (viewModelMemoryString != null) {
                        // read viewModel.memoryString's value
                        viewModelMemoryStringGet = (java.lang.String) viewModelMemoryString.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.address
                        viewModelAddress = viewModel.address;
                    }
                    updateRegistration(1, viewModelAddress);


                    if (viewModelAddress != null) {
                        // read viewModel.address's value
                        viewModelAddressGet = (java.lang.String) viewModelAddress.get();
                    }
            }
            // The list and item binding are read together because both feed one setAdapter call,
            // but only the list is registered for changes.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addresses
                        viewModelAddresses = viewModel.addresses;
                    }
                    updateRegistration(2, viewModelAddresses);


                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                    }
            }
            // Commands are plain fields, not observables, so they are re-read only when the model
            // changes or a full refresh is flagged (0x18).
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.copyAddressCommand
                        viewModelCopyAddressCommand = viewModel.copyAddressCommand;
                        // read viewModel.copyMemoryCommand
                        viewModelCopyMemoryCommand = viewModel.copyMemoryCommand;
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            app.netutil.TextBindingAdapters.setText(this.addressText, viewModelAddressGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            viewadapter.BindingAdapters.setOnClick(this.copyAddressButton, viewModelCopyAddressCommand);
            viewadapter.BindingAdapters.setOnClick(this.copyMemoryButton, viewModelCopyMemoryCommand);
            // The title layout receives the same model, only on a model change or full refresh.
            this.titleBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            app.netutil.TextBindingAdapters.setText(this.memoryText, viewModelMemoryStringGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // With no model, the null item binding and list are passed on to setAdapter as they
            // are. The last four arguments are always null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelAddresses, null, null, null, null);
        }
        // Runs the included title binding's pending work in this same pass, after its model has
        // been set above.
        this.titleBinding.executePendingBindings();
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.memoryString
        flag 1 (0x2L): viewModel.address
        flag 2 (0x4L): viewModel.addresses
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
