/*
 * Binds the scan-contact result screen to a ScanContactSuccessViewModel. Seven LiveData values
 * drive texts, visibility and one background, and five BindingCommands are wired to clicks. Two
 * inverse listeners copy user edits from the two inputs back into remark and note. setVariable,
 * invalidateAll and the onChange handlers only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits under the lock, reads each value whose bit group is
 * set, and updates only the views that depend on those bits.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.netutil.TextBindingAdapters;
import com.galverex.chat.BR;
import com.galverex.chat.R;
import com.galverex.chat.model.bean.UserAccount;
import com.galverex.chat.view.ClearEditText;
import com.galverex.chat.viewmodel.ScanContactSuccessViewModel;
import binding.BindingCommand;
import app.livedata.SingleEventLiveData;
import viewadapter.BindingAdapters;

public class ScanContactSuccessBindingImpl extends ScanContactSuccessBinding {
    /**
     * Maps the ids of views that carry no binding expression to slots 11 to 13 of the bindings
     * array, so that mapBindings returns them too.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Reads the text of remarkInput and writes it into viewModel.remark; executeBindings attaches
     * it as a text watcher only on the full-rebind pass.
     */
    public InverseBindingListener nameTextListener;

    /**
     * Reads the text of messageInput and writes it into viewModel.note.
     */
    public InverseBindingListener phoneTextListener;
    // bits 0-6: observed LiveData fields, bit 7: view model, bit 8: full rebind
    public long mDirtyFlags;
    /**
     * The view in slot 10, whose visibility follows loadingIconVisible.
     */
    public final ImageView avatarImage2;
    /**
     * The view in slot 5, whose click runs thumbnailCommand.
     */
    public final ImageView thumbnailImage;

    static {
        VIEW_IDS.put(R.id.title_layout, 11);
        VIEW_IDS.put(R.id.search_btn, 12);
        VIEW_IDS.put(R.id.change_icon, 13);
    }

    public ScanContactSuccessBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fourteen views are mapped, slots 0 to 13, and VIEW_IDS supplies the three that have no
        // binding expression.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, (ViewDataBinding.IncludedLayouts) null, VIEW_IDS));
    }

    private ScanContactSuccessBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The 7 is the number of observed LiveData slots, 0 to 6, that onFieldChange dispatches
        // on.
        super(bindingComponent, root, 7,
            (Button) bindings[9], (ImageFilterView) bindings[2], (ImageView) bindings[1],
            (EditText) bindings[7], (TextView) bindings[13], (TextView) bindings[4], (View) bindings[11],
            (TextView) bindings[3], (ClearEditText) bindings[6], (TextView) bindings[12], (Button) bindings[8]);
        nameTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String callbackArg_0 = TextBindingAdapters.getTextString(remarkInput);
                ScanContactSuccessViewModel viewModel = ScanContactSuccessBindingImpl.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = viewModel != null;
                // viewModel.remark
                MutableLiveData<String> viewModelAddressGetValue = null;
                // viewModel.remark != null
                boolean viewModelAddressJavaLangObjectNull = false;

                // If the view model or its remark LiveData is null, the typed text is dropped and
                // stored nowhere.
                if (viewModelJavaLangObjectNull) {
                    viewModelAddressGetValue = viewModel.remark;

                    viewModelAddressJavaLangObjectNull = (viewModelAddressGetValue) != null;
                    if (viewModelAddressJavaLangObjectNull) {
                        viewModelAddressGetValue.setValue(callbackArg_0);
                    }
                }
            }
        };
        phoneTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String callbackArg_0 = TextBindingAdapters.getTextString(messageInput);
                ScanContactSuccessViewModel viewModel = ScanContactSuccessBindingImpl.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = viewModel != null;
                // viewModel.note
                MutableLiveData<String> viewModelPhoneGetValue = null;
                // viewModel.note != null
                boolean viewModelPhoneJavaLangObjectNull = false;

                // With no view model or no note LiveData, the edit is likewise discarded.
                if (viewModelJavaLangObjectNull) {
                    viewModelPhoneGetValue = viewModel.note;

                    viewModelPhoneJavaLangObjectNull = (viewModelPhoneGetValue) != null;
                    if (viewModelPhoneJavaLangObjectNull) {
                        viewModelPhoneGetValue.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Every bit stays set until invalidateAll at the end of the constructor replaces them with
        // the full-rebind bit 256.
        mDirtyFlags = -1;
        closeButton.setTag(null);
        avatarImage.setTag(null);
        qrImage.setTag(null);
        remarkInput.setTag(null);
        nameText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        avatarImage2 = (ImageView) bindings[10];
        avatarImage2.setTag(null);
        ImageView imageView2 = (ImageView) bindings[5];
        thumbnailImage = imageView2;
        imageView2.setTag(null);
        idText.setTag(null);
        messageInput.setTag(null);
        confirmButton.setTag(null);
        // Tags the root so that data binding lookups on the view return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long flags;
        // The bits are read and zeroed together under the lock. A change flagged while the views
        // are being updated therefore lands in the next pass instead of being lost.
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The view model is read once into a local, so every group in this pass uses the same
        // instance even if setVariable runs meanwhile.
        ScanContactSuccessViewModel viewModel2 = this.viewModel;
        boolean viewModelBooleanLoading;
        String nickName;
        BindingCommand<Object> thumbnailCommand;
        BindingCommand<Object> qrCommand;
        BindingCommand<Object> confirmCommand;
        BindingCommand<Object> closeCommand;
        BindingCommand<Object> avatarCommand;
        String viewModelRemarkValue;
        Drawable avatarValue;
        String viewModelIdValue;
        boolean viewModelBooleanFinished;
        String homeAccountAddress;
        // 0x1ff is all nine bits. When none is set, every value stays null or false, and every
        // later mask also fails, so no view is touched.
        if ((flags & 0x1ff) != 0) {
            // Each group mask is one LiveData bit plus 0x180, the view-model and full-rebind bits.
            // For example, after only note changes, flags is 0x2. The 0x182 group then runs, while
            // 0x181, 0x184 and the other groups test 0 and are skipped.
            if ((flags & 0x181) != 0) {
                // Each group registers its LiveData in a fixed slot, here 0, so that onFieldChange
                // can map the slot back to its dirty bit. Registering null drops the old
                // observation.
                LiveData viewModelLoading;
                // 获取ViewModel的Live对象
                if (viewModel2 != null) {
                    viewModelLoading = viewModel2.loadingIconVisible;
                } else {
                    viewModelLoading = null;
                }
                // 更新数据变化
                updateLiveDataRegistration(0, viewModelLoading);
                // safeUnbox turns a missing or null Boolean into false, so the loading flag reads
                // false until a value arrives.
                viewModelBooleanLoading = ViewDataBinding.safeUnbox(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
            } else {
                viewModelBooleanLoading = false;
            }
            if ((flags & 0x182) != 0) {
                LiveData viewModelNote;
                // 获取ViewModel的Live对象
                if (viewModel2 != null) {
                    viewModelNote = viewModel2.note;
                } else {
                    viewModelNote = null;
                }
                // Slot 1 pairs with bit 1 (value 2) in onChangeViewModelNote.
                updateLiveDataRegistration(1, viewModelNote);
                // 获取LiveData数据
                if (viewModelNote != null) {
                    // nickName holds the note text, which is later written into messageInput.
                    nickName = (String) viewModelNote.getValue();
                } else {
                    nickName = null;
                }
            } else {
                nickName = null;
            }
            // Commands are plain fields, not LiveData, so they are re-read only when the view
            // model or a full rebind changes. A null view model gives null commands.
            if ((flags & 0x180) != 0 && viewModel2 != null) {
                thumbnailCommand = viewModel2.thumbnailCommand;
                qrCommand = viewModel2.qrCommand;
                confirmCommand = viewModel2.confirmCommand;
                closeCommand = viewModel2.closeCommand;
                avatarCommand = viewModel2.avatarCommand;
            } else {
                confirmCommand = null;
                thumbnailCommand = null;
                qrCommand = null;
                closeCommand = null;
                avatarCommand = null;
            }
            if ((flags & 0x184) != 0) {
                LiveData viewModelRemark;
                // 获取ViewModel的Live对象
                if (viewModel2 != null) {
                    viewModelRemark = viewModel2.remark;
                } else {
                    viewModelRemark = null;
                }
                // 更新数据变化
                updateLiveDataRegistration(2, viewModelRemark);
                // 获取LiveData数据
                if (viewModelRemark != null) {
                    viewModelRemarkValue = (String) viewModelRemark.getValue();
                } else {
                    viewModelRemarkValue = null;
                }
            } else {
                viewModelRemarkValue = null;
            }
            if ((flags & 0x188) != 0) {
                LiveData viewModelAvatar;
                // 获取ViewModel的Live对象
                if (viewModel2 != null) {
                    viewModelAvatar = viewModel2.avatar;
                } else {
                    viewModelAvatar = null;
                }
                // 更新数据变化
                updateLiveDataRegistration(3, viewModelAvatar);
                // 获取LiveData数据
                if (viewModelAvatar != null) {
                    avatarValue = (Drawable) viewModelAvatar.getValue();
                } else {
                    avatarValue = null;
                }
            } else {
                avatarValue = null;
            }
            if ((flags & 0x190) != 0) {
                LiveData viewModelDisplayId;
                // 获取ViewModel的Live对象
                if (viewModel2 != null) {
                    viewModelDisplayId = viewModel2.displayId;
                } else {
                    viewModelDisplayId = null;
                }
                // 更新数据变化
                updateLiveDataRegistration(4, viewModelDisplayId);
                // 获取LiveData数据
                if (viewModelDisplayId != null) {
                    viewModelIdValue = (String) viewModelDisplayId.getValue();
                } else {
                    viewModelIdValue = null;
                }
            } else {
                viewModelIdValue = null;
            }
            if ((flags & 0x1a0) != 0) {
                LiveData viewModelIsFinished;
                // 获取ViewModel的Live对象
                if (viewModel2 != null) {
                    viewModelIsFinished = viewModel2.finished;
                } else {
                    viewModelIsFinished = null;
                }
                // 更新数据变化
                updateLiveDataRegistration(5, viewModelIsFinished);
                // shown while the flag is not set
                viewModelBooleanFinished = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelIsFinished != null ? (Boolean) viewModelIsFinished.getValue() : null));
            } else {
                viewModelBooleanFinished = false;
            }
            if ((flags & 0x1c0) != 0) {
                LiveData viewModelHomeUserAccount;
                // 获取ViewModel的Live对象
                if (viewModel2 != null) {
                    viewModelHomeUserAccount = viewModel2.homeUserAccount;
                } else {
                    viewModelHomeUserAccount = null;
                }
                // 更新数据变化
                updateLiveDataRegistration(6, viewModelHomeUserAccount);
                UserAccount userAccount;
                // 获取LiveData数据
                if (viewModelHomeUserAccount != null) {
                    userAccount = (UserAccount) viewModelHomeUserAccount.getValue();
                } else {
                    userAccount = null;
                }
                // nameText shows this account's address, or null if either the LiveData or the
                // account is null.
                if (userAccount != null) {
                    homeAccountAddress = userAccount.getAddr();
                } else {
                    homeAccountAddress = null;
                }
            } else {
                homeAccountAddress = null;
            }
        } else {
            homeAccountAddress = null;
            viewModelIdValue = null;
            viewModelBooleanLoading = false;
            confirmCommand = null;
            nickName = null;
            thumbnailCommand = null;
            qrCommand = null;
            closeCommand = null;
            avatarCommand = null;
            viewModelRemarkValue = null;
            avatarValue = null;
            viewModelBooleanFinished = false;
        }
        // Click handlers depend only on bits 7 and 8; a null command is handed to onClickCommand
        // as it is.
        if ((flags & 0x180) != 0) {
            // 为控件绑定点击事件
            BindingAdapters.onClickCommand(this.closeButton, closeCommand);
            BindingAdapters.onClickCommand(this.avatarImage, avatarCommand);
            BindingAdapters.onClickCommand(this.qrImage, qrCommand);
            BindingAdapters.onClickCommand(thumbnailImage, thumbnailCommand);
            BindingAdapters.onClickCommand(confirmButton, confirmCommand);
        }
        if ((flags & 0x1a0) != 0) {
            // 设置控件的隐藏属性
            BindingAdapters.bindVisibility(this.closeButton, viewModelBooleanFinished);
        }
        if ((flags & 0x188) != 0) {
            // 设置控件背景
            this.avatarImage.setBackground(avatarValue);
        }
        if ((flags & 0x184) != 0) {
            // 设置控件文本
            TextBindingAdapters.setText(remarkInput, viewModelRemarkValue);
        }
        // Watchers are added only on the full-rebind pass (bit 8), so they are attached once per
        // invalidateAll rather than on every data change.
        if ((flags & 0x100) != 0) {
            // 为控件绑定文本变化监听事件
            TextBindingAdapters.setTextWatcher(remarkInput, null, null, null, nameTextListener);
            TextBindingAdapters.setTextWatcher(messageInput, null, null, null, phoneTextListener);
        }
        if ((flags & 0x1c0) != 0) {
            // 设置控件文本
            TextBindingAdapters.setText(nameText, homeAccountAddress);
        }
        if ((flags & 0x181) != 0) {
            // 设置控件的隐藏属性
            BindingAdapters.bindVisibility(avatarImage2, viewModelBooleanLoading);
        }
        if ((flags & 0x190) != 0) {
            // 设置控件文本
            TextBindingAdapters.setText(idText, viewModelIdValue);
        }
        if ((flags & 0x182) != 0) {
            // 设置控件文本
            TextBindingAdapters.setText(messageInput, nickName);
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
            // 256 is bit 8, which is part of every mask in executeBindings, so the next pass
            // refreshes every view and attaches the watchers.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Slot 5 holds a
        // SingleEventLiveData and the other slots hold a MutableLiveData.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelNote((MutableLiveData) object, fieldId);
            case 2:
                return onChangeViewModelRemark((MutableLiveData) object, fieldId);
            case 3:
                return onChangeViewModelAvatar((MutableLiveData) object, fieldId);
            case 4:
                return onChangeViewModelDisplayId((MutableLiveData) object, fieldId);
            case 5:
                return onChangeViewModelIsFinished((SingleEventLiveData) object, fieldId);
            case 6:
                return onChangeViewModelHomeUserAccount((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> sender, int fieldId) {
        // Only whole-object notifications count. Returning true lets the binding schedule a
        // rebind; returning false leaves it alone.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 0 (value 1) is the loading bit tested by the 0x181 group.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelNote(MutableLiveData<String> sender, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 1 (value 2) feeds the 0x182 group that writes messageInput.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelRemark(MutableLiveData<String> sender, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 2 (value 4) feeds the 0x184 group that writes remarkInput.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelAvatar(MutableLiveData<Drawable> sender, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 3 (value 8) feeds the 0x188 group that sets the avatarImage background.
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelDisplayId(MutableLiveData<String> sender, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 4 (value 16) feeds the 0x190 group that writes idText.
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeViewModelIsFinished(SingleEventLiveData sender, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 5 (value 32) feeds the 0x1a0 group that sets closeButton visibility.
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeViewModelHomeUserAccount(MutableLiveData<UserAccount> sender, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 6 (value 64) feeds the 0x1c0 group that refreshes nameText.
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false and leaves the view model untouched.
        if (BR.viewModel != variableId) {
            return false;
        }
        this.viewModel = (ScanContactSuccessViewModel) variable;
        synchronized (this) {
            // Bit 7 (value 128) reruns every group, since each mask includes 0x80, so all values
            // are re-read from the new view model.
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }
}
