/*
 * Binds a group-member list item to a GroupChatDetailInitializer. Its avatar LiveData becomes the
 * background of the image view, its nickName LiveData the subtitle text, its isOwner LiveData the
 * visibility of the second image, and its groupClickCommand the click handler of the avatar. The
 * three LiveData are observed as local fields 0, 1 and 2, whose changes set bits 1, 2 and 4, while
 * setting the item sets bit 8 and invalidateAll sets bit 16. executeBindings tests each value
 * against a mask combining its own bit with 8 and 16, so one changed LiveData refreshes only its
 * own view.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galverex.chat.BR;
import viewadapter.BindingAdapters;
import app.chat.actions.GroupChatDetailInitializer;
import app.netutil.TextBindingAdapters;
import binding.BindingCommand;

public class ListItemBinding extends ContentBindingBase {

    public final TextView subtitleText;
    // bit 0: avatar, bit 1: isOwner, bit 2: nickName, bit 3: viewModel, bit 4: full rebind
    public long dirtyFlags = -1L;

    public ListItemBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings with count 4 yields the root layout, the avatar image, the image whose
        // visibility follows isOwner, and the subtitle at indexes 0 to 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private ListItemBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 3, (ImageFilterView)objects[1], (ImageView)objects[2]);
        ((ImageFilterView)this.primaryView).setTag((Object)null);
        ((ConstraintLayout)objects[0]).setTag((Object)null);
        this.subtitleText = (TextView)objects[3];
        this.subtitleText.setTag((Object)null);
        ((ImageView)this.secondaryView).setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        GroupChatDetailInitializer viewModel = (GroupChatDetailInitializer)this.viewModel;
        BindingCommand groupClickCommand = null;
        String nickName = null;
        boolean isOwner = false;
        LiveData avatar = null;
        Drawable imageDrawable = null;
        long anyFlags = flags & 31L;
        if (anyFlags != 0L) {
            // Mask 25 is bits 16, 8 and 1: a full rebind, a new item or an avatar change re-reads
            // the avatar and re-registers its observer as field 0.
            long maskedFlags = flags & 25L;
            if (maskedFlags != 0L) {
                if (viewModel != null) {
                    avatar = viewModel.avatar;
                }

                this.updateLiveDataRegistration(0, avatar);
                if (avatar != null) {
                    imageDrawable = (Drawable)avatar.getValue();
                }
            }

            // Mask 24 has no LiveData bit, since the command is a plain field that only changes
            // with the item.
            maskedFlags = flags & 24L;
            if (maskedFlags != 0L && viewModel != null) {
                groupClickCommand = viewModel.groupClickCommand;
            }

            LiveData isChatOwner;
            if ((flags & 26L) != 0L) {
                isChatOwner = null;
                if (viewModel != null) {
                    isChatOwner = viewModel.isOwner;
                }

                this.updateLiveDataRegistration(1, isChatOwner);
                Boolean isOwnerValue = null;
                if (isChatOwner != null) {
                    isOwnerValue = (Boolean)isChatOwner.getValue();
                }

                // safeUnbox turns a missing or null Boolean into false, so isOwner stays false
                // until the LiveData holds true.
                isOwner = ViewDataBinding.safeUnbox(isOwnerValue);
            }

            // Example: a nickName change sets the flags to 4; 4&28 is non-zero but 4&25, 4&24 and
            // 4&26 are zero, so only the nickname is re-read and only the subtitle text is
            // rewritten.
            if ((flags & 28L) != 0L) {
                isChatOwner = null;
                if (viewModel != null) {
                    isChatOwner = viewModel.nickName;
                }

                this.updateLiveDataRegistration(2, isChatOwner);
                if (isChatOwner != null) {
                    nickName = (String)isChatOwner.getValue();
                }
            }
        }

        if ((flags & 24L) != 0L) {
            BindingAdapters.bindCommand((ImageFilterView)this.primaryView, groupClickCommand);
        }

        if ((flags & 25L) != 0L) {
            ((ImageFilterView)this.primaryView).setBackground(imageDrawable);
        }

        if ((flags & 28L) != 0L) {
            TextBindingAdapters.setText(this.subtitleText, nickName);
        }

        if ((flags & 26L) != 0L) {
            BindingAdapters.setVisible((ImageView)this.secondaryView, isOwner);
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
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeAvatar((MutableLiveData)object, fieldId);
            case 1:
                return this.onChangeIsOwner((MutableLiveData)object, fieldId);
            case 2:
                return this.onChangeNickName((MutableLiveData)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each change handler reacts only to BR._all, the field id used for LiveData changes, and
     * returning true tells the base binding that a rebind is needed.
     */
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

    private boolean onChangeIsOwner(MutableLiveData isOwnerChange, int mFieldId) {
        if (mFieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    private boolean onChangeNickName(MutableLiveData nickNameChange, int mFieldId) {
        if (mFieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean isBound = true;
        switch (variableId) {
            case BR.item:
                this.viewModel = (GroupChatDetailInitializer)value;
                synchronized(this) {
                    this.dirtyFlags |= 8L;
                }

                // Notifies property id 1 to observers of this binding, then schedules a pass that
                // will see bit 8.
                notifyPropertyChanged(1);
                this.requestRebind();
                break;
            default:
                isBound = false;
        }

        return isBound;
    }
}
