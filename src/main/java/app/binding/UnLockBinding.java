/*
 * Binds an UnLockViewModel to an unlock screen with an image, a password field, clickable and
 * plain text views, a pattern view and an included title bar. Three LiveData are observed in slots
 * 0 to 2: a Drawable used as the image background, a String shown in subtitleView, and the
 * password. The password is kept two-way with the edit field through textAttrChanged. Their
 * updates become bits 0x1, 0x2 and 0x4, setVariable adds 0x8 and invalidateAll 0x10.
 * executeBindings applies each group whose mask meets those bits, then flushes the title bar.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.andrognito.patternlockview.PatternLockView;
import com.galverex.chat.BR;
import com.galverex.chat.R;
import com.galverex.chat.viewmodel.UnLockViewModel;

import binding.BindingCommand;
import app.netutil.TextBindingAdapters;
import titlebar.TitleLayoutBinding;
import viewadapter.BindingAdapters;

public class UnLockBinding extends MultiViewBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final TitleLayoutBinding titleLayout;
    // The base class's password field under the name this binding uses.
    public final Object editView = fourthView;

    static {
        // The layout has eight mapped views; the title layout lies inside the root and is placed
        // at index 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"title_layout"}, new int[] {6}, new int[] {R.layout.title_layout});
        // The pattern view has no expression and is found by id at index 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pattern_lock_view, 7);
    }

    /*
     * Dirty flags: 0x1 viewModel.setPasswordYetTitleSetValue, 0x2 viewModel.notSetPasswordYetTitle,
     * 0x4 viewModel.password, 0x8 viewModel, 0x10 initial binding.
     */
    public long mDirtyFlags = -1L;

    public UnLockBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root,
                ViewDataBinding.mapBindings(_bindingComponent, _root, 8, sIncludes, sViewsWithIds));
    }

    private UnLockBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // The base class receives six views, and the count 3 reserves one observable slot for each
        // LiveData read in executeBindings.
        super(_bindingComponent, _root, 3, (ImageFilterView) bindings[1], (TextView) bindings[5],
                (PatternLockView) bindings[7], (TextView) bindings[2], (EditText) bindings[3], (TextView) bindings[4]);

        ((ImageFilterView) this.primaryView).setTag(null);
        ((TextView) this.titleView).setTag(null);

        // The title bar is registered as a contained binding so it shares this binding's lifecycle
        // handling.
        this.titleLayout = (TitleLayoutBinding) bindings[6];
        setContainedBinding(this.titleLayout);
        ((ConstraintLayout) bindings[0]).setTag(null);

        ((TextView) this.subtitleView).setTag(null);
        ((EditText) this.editView).setTag(null);
        ((TextView) this.actionView).setTag(null);

        // Storing this object under the dataBinding id lets the root be mapped back to it;
        // invalidateAll then schedules the first full pass.
        _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // A dirty title bar alone still makes this binding report pending work.
        if (this.titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 is part of every mask in executeBindings, so assigning it alone forces a
            // full pass that also attaches the text watcher.
            mDirtyFlags = 0x10L;
        }
        this.titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Slot 0 marks 0x1, slot 1 marks 0x2 and slot 2 marks 0x4; a slot above 2, or a field id other
     * than the whole-object one, returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                MutableLiveData viewModelPassword = (MutableLiveData) object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        mDirtyFlags = mDirtyFlags | 0x4L;
                        result = true;
                    }
                }
                return result;
            }
            MutableLiveData viewModelNotSetPasswordYetTitle = (MutableLiveData) object;
            if (fieldId == BR._all) {
                synchronized (this) {
                    mDirtyFlags = mDirtyFlags | 0x2L;
                    result = true;
                }
            }
            return result;
        }
        MutableLiveData viewModelSetPasswordYetTitleSetValue = (MutableLiveData) object;
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x1L;
                result = true;
            }
        }
        return result;
    }

    /**
     * viewModel is the only variable in this layout; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean result = true;
        if (BR.viewModel == variableId) {
            this.viewModel = (UnLockViewModel) value;
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x8L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Forwarded so the title bar's observers share this screen's lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared under the lock, so updates arriving during the pass set
        // new bits for a later pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        UnLockViewModel viewModel = (UnLockViewModel) this.viewModel;

        BindingCommand<Object> viewModelUnlockCommand = null;
        BindingCommand<Object> viewModelResetPasswordCommand = null;
        Drawable viewModelSetPasswordYetTitleSetValueGetValue = null;
        String viewModelNotSetPasswordYetTitleGetValue = null;
        String viewModelPasswordGetValue = null;

        if ((dirtyFlags & 0x1fL) != 0L) {
            // Both commands are read only when the view model changed or on the first pass (0x18);
            // a null viewModel leaves them null.
            if ((dirtyFlags & 0x18L) != 0L && viewModel != null) {
                // read viewModel.unlockCommand
                viewModelUnlockCommand = viewModel.unlockCommand;
                // read viewModel.resetPasswordCommand
                viewModelResetPasswordCommand = viewModel.resetPasswordCommand;
            }
            // Mask 0x19 covers the drawable, viewModel and initial bits. A drawable update (0x1)
            // re-reads only this value, while 0x8 moves slot 0 onto the new view model's LiveData.
            if ((dirtyFlags & 0x19L) != 0L) {
                LiveData viewModelSetPasswordYetTitleSetValue = null;
                if (viewModel != null) {
                    viewModelSetPasswordYetTitleSetValue = viewModel.setPasswordYetTitleSetValue;
                }
                updateLiveDataRegistration(0, viewModelSetPasswordYetTitleSetValue);
                // read viewModel.setPasswordYetTitleSetValue.getValue()
                if (viewModelSetPasswordYetTitleSetValue != null) {
                    viewModelSetPasswordYetTitleSetValueGetValue = (Drawable) viewModelSetPasswordYetTitleSetValue.getValue();
                }
            }
            // Mask 0x1a covers the subtitle text; a null viewModel registers null at slot 1 and
            // leaves the text null.
            if ((dirtyFlags & 0x1aL) != 0L) {
                LiveData viewModelNotSetPasswordYetTitle = null;
                if (viewModel != null) {
                    viewModelNotSetPasswordYetTitle = viewModel.notSetPasswordYetTitle;
                }
                updateLiveDataRegistration(1, viewModelNotSetPasswordYetTitle);
                // read viewModel.notSetPasswordYetTitle.getValue()
                if (viewModelNotSetPasswordYetTitle != null) {
                    viewModelNotSetPasswordYetTitleGetValue = (String) viewModelNotSetPasswordYetTitle.getValue();
                }
            }
            // Mask 0x1c covers the password, which comes back into this path whenever
            // textAttrChanged stores a new edit.
            if ((dirtyFlags & 0x1cL) != 0L) {
                LiveData viewModelPassword = null;
                if (viewModel != null) {
                    viewModelPassword = viewModel.password;
                }
                updateLiveDataRegistration(2, viewModelPassword);
                // read viewModel.password.getValue()
                if (viewModelPassword != null) {
                    viewModelPasswordGetValue = (String) viewModelPassword.getValue();
                }
            }
        }
        // A null viewModel or a null LiveData value passes null, which removes the image's
        // background.
        if ((dirtyFlags & 0x19L) != 0L) {
            ((ImageFilterView) this.primaryView).setBackground(viewModelSetPasswordYetTitleSetValueGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            // titleView runs unlockCommand and actionView runs resetPasswordCommand.
            BindingAdapters.onClickCommand((TextView) this.titleView, viewModelUnlockCommand);
            // The title bar receives the same view model whenever the commands are reapplied.
            this.titleLayout.setViewModel(viewModel);
            BindingAdapters.onClickCommand((TextView) this.actionView, viewModelResetPasswordCommand);
        }
        // A null viewModel or value passes null to setText.
        if ((dirtyFlags & 0x1aL) != 0L) {
            TextBindingAdapters.setText((TextView) this.subtitleView, viewModelNotSetPasswordYetTitleGetValue);
        }
        // Flags 0x4 alone reach this setter and no other block.
        if ((dirtyFlags & 0x1cL) != 0L) {
            TextBindingAdapters.setText((EditText) this.editView, viewModelPasswordGetValue);
        }
        // The watcher is attached only on a full pass, because textAttrChanged reads the current
        // view model each time it fires.
        if ((dirtyFlags & 0x10L) != 0L) {
            TextBindingAdapters.setTextWatcher((EditText) this.editView, null, null, null, textAttrChanged);
        }
        // The nested title binding is flushed at the end of every pass.
        executeBindingsOn(this.titleLayout);
    }

    // Writes the edited text back to viewModel.password
    public InverseBindingListener textAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text; with a null view model or null password LiveData the
            // edit stays only in the view.
            String callbackArg_0 = TextBindingAdapters.getTextString((EditText) editView);
            UnLockViewModel viewModel = (UnLockViewModel) UnLockBinding.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelPassword = viewModel.password;

                boolean viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {
                    // The observer in slot 2 receives this value, marks bit 0x4 and schedules a
                    // pass that sets editView from the stored password.
                    viewModelPassword.setValue(callbackArg_0);
                }
            }
        }
    };
}
