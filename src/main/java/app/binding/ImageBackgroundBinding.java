/*
 * Binds one avatar Drawable from a ContactAvatarItem view model onto the background of an
 * ImageFilterView. setVariable, invalidateAll and onFieldChange only record changes as bits in
 * mDirtyFlags and let a rebind be scheduled. executeBindings then reads and clears those bits
 * under the object lock. If any relevant bit is set, it re-registers the avatar LiveData in slot 0
 * and copies its current value to the view.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.chat.actions.ContactAvatarItem;
import com.galverex.chat.BR;

public class ImageBackgroundBinding extends BaseBinding {
    // bit 0: avatar, bit 1: view model, bit 2: full rebind
    public long mDirtyFlags;

    public ImageBackgroundBinding(DataBindingComponent bindingComponent, View root) {
        // Two views are mapped with no included layouts and no extra id table: index 0 is the
        // ConstraintLayout root and index 1 is the ImageFilterView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, (ViewDataBinding.IncludedLayouts) null, (SparseIntArray) null));
    }

    private ImageBackgroundBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single LiveData slot 0 used
        // in executeBindings.
        super(bindingComponent, root, 1, (ImageFilterView) bindings[1]);
        // -1 sets every bit so nothing counts as bound yet; invalidateAll below then replaces it
        // with the full-rebind bit 4.
        this.mDirtyFlags = -1;
        ((ImageFilterView) contentView).setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ContactAvatarItem viewModel = (ContactAvatarItem) this.viewModel;
        // Mask 7 covers bits 0 to 2, so an avatar change, a new item or a full rebind each refresh
        // the background. For example, flags 2 after setVariable gives 2 & 7 = 2, and the block
        // runs.
        long dirtyFlags4 = dirtyFlags & 7;
        Drawable viewModelAvatarValue = null;
        if (dirtyFlags4 != 0) {
            LiveData viewModelAvatarLiveData = viewModel != null ? viewModel.avatarLiveData : null;
            // Registering again on every pass moves the observer to the current item's LiveData.
            // It drops the observer when the item or its LiveData is null, and the background is
            // then set to null.
            updateLiveDataRegistration(0, viewModelAvatarLiveData);
            if (viewModelAvatarLiveData != null) {
                viewModelAvatarValue = (Drawable) viewModelAvatarLiveData.getValue();
            }
        }
        if (dirtyFlags4 != 0) {
            ((ImageFilterView) this.contentView).setBackground(viewModelAvatarValue);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAvatar((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelAvatar(MutableLiveData<Drawable> sender, int fieldId) {
        // Only whole-object notifications mark bit 0; any other field id is ignored and no rebind
        // follows.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item != variableId) {
            return false;
        }
        this.viewModel = (ContactAvatarItem) variable;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        requestRebind();
        return true;
    }
}
