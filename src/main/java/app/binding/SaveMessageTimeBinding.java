/*
 * Binds a screen made of an included title layout and a recycler list to a
 * SaveMessageTimeViewModel, which is kept in the base class's mData field. setVariable and list
 * changes set bits in mDirtyFlags. executeBindings re-reads the list and item binding,
 * re-registers the list, hands the model to the title binding and resets the recycler adapter. It
 * then runs the title binding's own pending work. The title binding is invalidated and given the
 * lifecycle owner alongside this binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.galverex.chat.BR;

import titlebar.TitleLayoutBinding;

@SuppressWarnings("all")
public class SaveMessageTimeBinding extends DataBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // One included layout sits at slot 2 inside the view at slot 0. 3 is the total slot count.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
            , new String[] {"title_layout"}
            , new int[] {2}
            , new int[] {2131493111});
    }
    @Nullable
    public final TitleLayoutBinding titleBinding;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public SaveMessageTimeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
    }
    private SaveMessageTimeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the observed items list. The last argument is the base
        // class's variant.
        super(bindingComponent, root, 1, 0);
        // Slot 2 is the included title binding, which becomes a contained binding of this one.
        this.titleBinding = (TitleLayoutBinding) bindings[2];
        if (this.titleBinding != null) {
            setContainedBinding(this.titleBinding);
        }
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and lies inside both masks, 0x7 and 0x6.
                mDirtyFlags = 0x4L;
        }
        // Refreshes the included title as well, so a full rebind reaches it.
        titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // Only BR.saveMessageTimeVm is accepted, and other ids return false. Bit 0x2 marks a new
        // model.
        if (BR.saveMessageTimeVm == variableId) {
            this.mData = (com.galverex.chat.viewmodel.SaveMessageTimeViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
        switch (localFieldId) {
            case 0 :
                return onChangeDataItems((androidx.databinding.ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataItems(androidx.databinding.ObservableList DataItems, int fieldId) {
        // A whole-list change sets 0x1, which lies in 0x7 but not 0x6. The adapter is reset, but
        // the title is not given the model again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galverex.chat.viewmodel.SaveMessageTimeViewModel data = (com.galverex.chat.viewmodel.SaveMessageTimeViewModel) mData;
        androidx.databinding.ObservableList dataItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding dataItemBinding = null;

        // 0x7 covers every bit, so any pending flag re-reads itemBinding and items and refreshes
        // the list registration. With no model both stay null, and the old list listener is
        // dropped.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (data != null) {
                        // read data.itemBinding
                        dataItemBinding = data.itemBinding;
                        // read data.items
                        dataItems = data.items;
                    }
                    updateRegistration(0, dataItems);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.titleBinding.setViewModel(data);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, dataItemBinding, dataItems, null, null, null, null);
        }
        // Runs the title binding's pending work after it has received the model above.
        this.titleBinding.executePendingBindings();
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.items
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
