/*
 * Binds a success screen with two buttons and an included title bar to its view model, keeping the
 * views in the shared base fields. setVariable and invalidateAll each set one dirty bit and
 * request a rebind. executeBindings clears the bits and, whichever was set, wires both buttons to
 * the view model's commands and passes the view model to the title bar before running the title
 * bar's own bindings. With no observed fields, only these two calls ever make it dirty.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galverex.chat.BR;

public class AuthorizationSuccessBinding extends AbstractViewBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 the root layout, 1 and 2 the buttons, 3 the included title bar, 4 a view
        // found only by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {3},
            new int[] {com.galverex.chat.R.layout.title_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galverex.chat.R.id.field, 4);
    }
    // views
    @NonNull
    public final titlebar.TitleLayoutBinding mboundView3;

    public AuthorizationSuccessBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AuthorizationSuccessBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots; this overload stores bindings[4] as firstView, bindings[2] as
        // secondView and bindings[1] as thirdView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            );
        ((android.widget.Button) this.secondView).setTag(null);
        ((android.widget.Button) this.thirdView).setTag(null);
        this.mboundView3 = (titlebar.TitleLayoutBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Forces a full rebind on the next pass, since the 0x3 mask covers this bit.
                mDirtyFlags = 0x2L;
        }
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Stored in the untyped base field; a value of another type throws ClassCastException
            // here, while null leaves both click commands null on the next pass.
            this.viewModel = (com.galverex.chat.viewmodel.AuthorizationSuccessViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observables are registered, so no field change ever needs handling.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // setVariable stores only this type or null here, so the cast matches what it stored.
        com.galverex.chat.viewmodel.AuthorizationSuccessViewModel viewModel = (com.galverex.chat.viewmodel.AuthorizationSuccessViewModel) this.viewModel;
        binding.BindingCommand<java.lang.Object> viewModelToAuthorizationCommand = null;
        binding.BindingCommand<java.lang.Object> viewModelToMainCommand = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.toMainCommand
                    viewModelToMainCommand = viewModel.toMainCommand;
                    // read viewModel.toAuthorizationCommand
                    viewModelToAuthorizationCommand = viewModel.toAuthorizationCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // secondView, from bindings[2], gets toMainCommand and thirdView, from
                // bindings[1], gets toAuthorizationCommand.
                viewadapter.BindingAdapters.setOnClick((android.widget.Button) this.secondView, viewModelToMainCommand);
                viewadapter.BindingAdapters.setOnClick((android.widget.Button) this.thirdView, viewModelToAuthorizationCommand);
                this.mboundView3.setViewModel(viewModel);
        }
        // Called on every pass, even with no bits set, so the title bar's own pending changes
        // still get applied.
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
