/*
 * Binds an avatar item layout to an AvatarViewModel. The avatar Drawable becomes the square
 * image's background, isVip decides whether the vip icon is hidden, and the edit icon and button
 * receive the edit and pick-avatar commands. setVariable and the LiveData callbacks record changes
 * as bits in mDirtyFlags. executeBindings later reads and clears those bits and updates only the
 * views whose bits are set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;
import androidx.lifecycle.LiveData;

import com.galverex.chat.BR;
import com.galverex.chat.view.SquareImageView;
import com.galverex.chat.viewmodel.AvatarViewModel;

import viewadapter.BindingAdapters;
import binding.BindingCommand;
import app.livedata.SingleEventLiveData;

public class AvatarItemBinding extends ContentBindingBase {

    // views
    public final ImageView editIcon;
    public final ImageView vipIcon;
    // The base class's two views under the names this binding uses.
    public final Object firstView = primaryView;
    /**
     * Instance initializers run right after super(...) returns, so these already hold the base
     * class's views when the constructor body casts them.
     */
    public final Object secondView = secondaryView;

    public AvatarItemBinding(DataBindingComponent bindingComponent, View root) {
        // With no includes and no id map, mapBindings fills five slots: 0 root layout, 1 square
        // image, 2 edit icon, 3 button, 4 vip icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private AvatarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots: 0 for isVip and 1 for avatar, the ids onFieldChange switches on.
        super(bindingComponent, root, 2
            , (SquareImageView) bindings[1]
            , (Button) bindings[3]
            );
        ((SquareImageView) firstView).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.editIcon = (ImageView) bindings[2];
        this.editIcon.setTag(null);
        this.vipIcon = (ImageView) bindings[4];
        this.vipIcon.setTag(null);
        ((Button) secondView).setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: every mask in executeBindings includes 0x8, so this one bit
                // refreshes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.viewModel = (AvatarViewModel) variable;
            synchronized(this) {
                // Masks 0xd, 0xc and 0xe all include 0x4, so a new view model refreshes every
                // view.
                mDirtyFlags |= 0x4L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsVip((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelAvatar((SingleEventLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsVip(androidx.lifecycle.MutableLiveData viewModelIsVip, int fieldId) {
        // Returning true makes the base class request a rebind; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(SingleEventLiveData viewModelAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copied and cleared under the lock, so a change arriving mid-pass sets fresh bits for
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AvatarViewModel viewModel = (AvatarViewModel) this.viewModel;
        boolean hideVipIcon = false;
        BindingCommand<Object> viewModelEditCommand;
        Drawable viewModelAvatarGetValue;
        BindingCommand<Object> viewModelPickAvatarCommand;
        if ((dirtyFlags & 0xfL) != 0) {
            // A lone avatar change (0x2) fails this 0xd test, so the vip icon is left as it is.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData viewModelIsVip;
                if (viewModel != null) {
                    viewModelIsVip = viewModel.isVip;
                } else {
                    viewModelIsVip = null;
                }
                updateLiveDataRegistration(0, viewModelIsVip);
                // safeUnbox maps a null Boolean to false, so a missing view model or an unset
                // isVip gives true; only Boolean.TRUE gives false.
                hideVipIcon = safeUnbox(!safeUnbox(viewModelIsVip != null ? (Boolean) viewModelIsVip.getValue() : null));
            }
            // A null view model yields null commands for both click targets.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                viewModelEditCommand = viewModel.editCommand;
                viewModelPickAvatarCommand = viewModel.pickAvatarCommand;
            } else {
                viewModelEditCommand = null;
                viewModelPickAvatarCommand = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData viewModelAvatar;
                if (viewModel != null) {
                    viewModelAvatar = viewModel.avatar;
                } else {
                    viewModelAvatar = null;
                }
                // Re-pointing slot 1 drops any previous avatar LiveData, so a swapped view model's
                // LiveData is observed instead.
                updateLiveDataRegistration(1, viewModelAvatar);
                if (viewModelAvatar != null) {
                    viewModelAvatarGetValue = (Drawable) viewModelAvatar.getValue();
                } else {
                    viewModelAvatarGetValue = null;
                }
            } else {
                viewModelAvatarGetValue = null;
            }
        } else {
            viewModelEditCommand = null;
            viewModelPickAvatarCommand = null;
            viewModelAvatarGetValue = null;
        }
        // With no view model the value is null, which clears the background.
        if ((dirtyFlags & 0xeL) != 0) {
            ((SquareImageView) this.firstView).setBackground(viewModelAvatarGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            BindingAdapters.onClickCommand(this.editIcon, viewModelEditCommand);
            BindingAdapters.onClickCommand((Button) this.secondView, viewModelPickAvatarCommand);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.setGone(this.vipIcon, hideVipIcon);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isVip
        flag 1 (0x2L): viewModel.avatar
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
