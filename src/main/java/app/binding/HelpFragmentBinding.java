/*
 * Binds a help screen whose single image shows one drawable whenever a view model is set.
 * setVariable sets bit 0x1 and invalidateAll bit 0x2; executeBindings clears both and, if either
 * was set, reapplies the image resource.
 */
package app.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.HelpFragmentViewModel;

public class HelpFragmentBinding extends DataBindingBase  {

    // views
    @NonNull
    public final android.widget.ImageView mboundView1;

    public HelpFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, no included layouts and no extra ids: 0 the root layout, 1 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private HelpFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, 1);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            // No included binding exists here, so the dirty bits alone decide.
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Stored in the base's mData; a value of another type throws ClassCastException here.
            this.mData = (com.galverex.chat.viewmodel.HelpFragmentViewModel) variable;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever comes through this path.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HelpFragmentViewModel data = (HelpFragmentViewModel) mData;
        int dataColor = 0;

        // If data is null, dataColor stays 0 and the picture is cleared.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
                // this constant is the help picture (drawable help_image)
                dataColor = 2131231036;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Only whether data is present matters; none of its values are read.
                this.mboundView1.setImageResource(dataColor);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
