/*
 * Binds one avatar image view to the drawable held in a GroupMemberAvatarLoader's avatar LiveData.
 * setVariable stores the item and marks it dirty, LiveData change callbacks mark the avatar dirty,
 * and executeBindings reads and clears the dirty bits under the lock, re-registers the observer
 * and pushes the current drawable into the view. Change callbacks and setVariable only OR bits in,
 * so several changes before one pass collapse into a single image update.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.chat.actions.GroupMemberAvatarLoader;
import com.galverex.chat.BR;

public class AvatarBinding extends DataBindingBase {
    public final ImageFilterView avatarImage;
    // bit 0: avatar, bit 1: data, bit 2: full rebind
    public long dirtyFlags = -1L;
    // The bound item, under the name this binding uses.
    public Object data;

    public AvatarBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings with a count of 2 fills objects[0] with the root layout and objects[1] with
        // the avatar image, the two views the private constructor reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private AvatarBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 1, 3);

        ((ConstraintLayout)objects[0]).setTag(null);
        this.avatarImage = (ImageFilterView)objects[1];
        this.avatarImage.setTag(null);

        // Stores this binding on the root view so the library can find it again from the view;
        // invalidateAll then sets the full-rebind bit and schedules the first pass.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        GroupMemberAvatarLoader data = (GroupMemberAvatarLoader)this.data;
        long maskedFlags = dirtyFlags & 7L;
        LiveData avatar = null;
        Drawable avatarDrawable = null;
        if (maskedFlags != 0L) {
            if (data != null) {
                avatar = data.avatar;
            }

            // Re-registering on every dirty pass moves the observer to whatever LiveData the
            // current item holds; with a null item or a null avatar LiveData, avatarDrawable stays
            // null and the image gets a null drawable.
            this.updateLiveDataRegistration(0, avatar);
            if (avatar != null) {
                avatarDrawable = (Drawable)avatar.getValue();
            }
        }

        if (maskedFlags != 0L) {
            this.avatarImage.setImageDrawable(avatarDrawable);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeAvatar((MutableLiveData)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeAvatar(MutableLiveData avatarChange, int mFieldId) {
        if (mFieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean isBound = true;
        switch (variableId) {
            case BR.item:
                this.data = (GroupMemberAvatarLoader)value;
                synchronized(this) {
                    this.dirtyFlags |= 2L;
                }

                notifyPropertyChanged(1);
                this.requestRebind();
                break;
            default:
                isBound = false;
        }

        return isBound;
    }
}
