/*
 * Binds an AuthorizationAccountViewModel to a form with two editable fields, a submit button,
 * clickable text and views, and an included title bar. Both fields are two-way. executeBindings
 * writes viewModel.daysInput and viewModel.ninjaAddress into them, and the two
 * InverseBindingListener fields copy user edits back into the same LiveData. Those LiveData are
 * observed in slots 0 and 1, whose updates reach onFieldChange and become bits 0x1 and 0x2;
 * setVariable adds 0x4 and invalidateAll 0x8. Each pass applies only the groups of calls whose
 * mask overlaps the collected bits, then flushes the nested title binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galverex.chat.BR;
import com.galverex.chat.R;
import com.galverex.chat.viewmodel.AuthorizationAccountViewModel;

import binding.BindingCommand;
import app.textwatch.TextWatcherBinder;
import app.netutil.TextBindingAdapters;
import titlebar.TitleLayoutBinding;
import viewadapter.BindingAdapters;

public class AuthorizationAccountBinding extends MultiViewBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final TitleLayoutBinding titleLayout;
    public final ConstraintLayout rootLayout;
    public final ImageView logoImage;
    // The base class's two edit fields under the names this binding uses.
    public final Object inputView = thirdView;
    public final Object editView = fourthView;

    static {
        // The layout has nine mapped views; the title layout sits inside the root and is placed at
        // index 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"title_layout"}, new int[] {6}, new int[] {R.layout.title_layout});
        // Views that carry no binding expression are still found by id, so they fill indexes 7 and
        // 8 of the mapped array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.access_three_btn, 7);
        sViewsWithIds.put(R.id.logo_image, 8);
    }

    /*
     * Dirty flags: 0x1 viewModel.daysInput, 0x2 viewModel.ninjaAddress, 0x4 viewModel, 0x8 initial binding.
     */
    public long mDirtyFlags = -1L;

    public AuthorizationAccountBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root,
                ViewDataBinding.mapBindings(_bindingComponent, _root, 9, sIncludes, sViewsWithIds));
    }

    private AuthorizationAccountBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Field initializers run right after this super call returns, so inputView and editView
        // already hold the base class's views when the casts below use them.
        super(_bindingComponent, _root, 2, (TextView) bindings[4], (Button) bindings[5], (EditText) bindings[3],
                (EditText) bindings[1], (TextView) bindings[7], (TextView) bindings[8]);

        ((TextView) this.titleView).setTag(null);
        ((Button) this.primaryView).setTag(null);
        ((EditText) this.inputView).setTag(null);
        ((EditText) this.editView).setTag(null);

        this.titleLayout = (TitleLayoutBinding) bindings[6];
        setContainedBinding(this.titleLayout);
        // The root is kept as a field because its click is bound to cancelCommand in
        // executeBindings.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.logoImage = (ImageView) bindings[2];
        this.logoImage.setTag(null);

        // Storing this object under the dataBinding id lets the root be mapped back to it;
        // invalidateAll then schedules the first full pass.
        _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * The nested title bar counts as pending work as well as this binding's own bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 appears in every mask in executeBindings, so this single bit forces a full
            // pass that also attaches both text watchers.
            mDirtyFlags = 0x8L;
        }
        this.titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Slot 1 (ninjaAddress) marks 0x2 and slot 0 (daysInput) marks 0x1; any other slot, or a field
     * id other than the whole-object one, returns false and schedules nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            MutableLiveData viewModelNinjaAddress = (MutableLiveData) object;
            if (fieldId == BR._all) {
                synchronized (this) {
                    mDirtyFlags = mDirtyFlags | 0x2L;
                    result = true;
                }
            }
            return result;
        }
        MutableLiveData viewModelDaysInput = (MutableLiveData) object;
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x1L;
                result = true;
            }
        }
        return result;
    }

    /**
     * viewModel is the only variable here; any other id returns false so the caller knows it was
     * not consumed.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean result = true;
        if (BR.viewModel == variableId) {
            this.viewModel = (AuthorizationAccountViewModel) value;
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x4L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Forwarded so the title bar's LiveData observers use the same owner as this form.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Bits are taken and cleared under the lock, so changes during the pass set new bits for a
        // later pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AuthorizationAccountViewModel viewModel = (AuthorizationAccountViewModel) this.viewModel;

        BindingCommand<Object> viewModelCancelCommand = null;
        BindingCommand<Object> viewModelSubmitCommand = null;
        BindingCommand<Object> viewModelCloseCommand = null;
        BindingCommand<String> viewModelAddressChangeCommand = null;
        BindingCommand<Object> viewModelFillRemainingDaysCommand = null;
        String viewModelDaysInputGetValue = null;
        String viewModelNinjaAddressGetValue = null;

        if ((dirtyFlags & 0xfL) != 0L) {
            // Commands are read again only when the viewModel changed or on the first pass (0xc);
            // with a null viewModel they stay null, and the click bindings below receive null.
            if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
                // read viewModel.cancelCommand
                viewModelCancelCommand = viewModel.cancelCommand;
                // read viewModel.submitCommand
                viewModelSubmitCommand = viewModel.submitCommand;
                // read viewModel.closeCommand
                viewModelCloseCommand = viewModel.closeCommand;
                // read viewModel.addressChangeCommand
                viewModelAddressChangeCommand = viewModel.addressChangeCommand;
                // read viewModel.fillRemainingDaysCommand
                viewModelFillRemainingDaysCommand = viewModel.fillRemainingDaysCommand;
            }
            // Mask 0xd covers daysInput, viewModel and the initial pass. A daysInput update (0x1)
            // re-reads only this value, while 0x4 also moves slot 0 onto the new view model's
            // LiveData.
            if ((dirtyFlags & 0xdL) != 0L) {
                LiveData viewModelDaysInput = null;
                if (viewModel != null) {
                    viewModelDaysInput = viewModel.daysInput;
                }
                updateLiveDataRegistration(0, viewModelDaysInput);
                // read viewModel.daysInput.getValue()
                if (viewModelDaysInput != null) {
                    viewModelDaysInputGetValue = (String) viewModelDaysInput.getValue();
                }
            }
            // Mask 0xe covers ninjaAddress, viewModel and the initial pass; slot 1 is
            // re-registered the same way, and a null viewModel registers null and leaves the text
            // null.
            if ((dirtyFlags & 0xeL) != 0L) {
                LiveData viewModelNinjaAddress = null;
                if (viewModel != null) {
                    viewModelNinjaAddress = viewModel.ninjaAddress;
                }
                updateLiveDataRegistration(1, viewModelNinjaAddress);
                // read viewModel.ninjaAddress.getValue()
                if (viewModelNinjaAddress != null) {
                    viewModelNinjaAddressGetValue = (String) viewModelNinjaAddress.getValue();
                }
            }
        }
        // All five commands and the title bar's view model change only together with the view
        // model, so they are applied as one group.
        if ((dirtyFlags & 0xcL) != 0L) {
            BindingAdapters.onClickCommand((TextView) this.titleView, viewModelFillRemainingDaysCommand);
            BindingAdapters.onClickCommand((Button) this.primaryView, viewModelSubmitCommand);
            TextWatcherBinder.onTextChangedCommand((EditText) this.editView, viewModelAddressChangeCommand);
            this.titleLayout.setViewModel(viewModel);
            BindingAdapters.onClickCommand(this.rootLayout, viewModelCancelCommand);
            BindingAdapters.onClickCommand(this.logoImage, viewModelCloseCommand);
        }
        // A daysInput update (flags 0x1) lands only here and in the watcher block's mask check,
        // which it does not meet.
        if ((dirtyFlags & 0xdL) != 0L) {
            TextBindingAdapters.setText((EditText) this.inputView, viewModelDaysInputGetValue);
        }
        // The watchers are attached only on a full pass, because the listener fields read the
        // current view model each time they fire and need no update when it changes.
        if ((dirtyFlags & 0x8L) != 0L) {
            TextBindingAdapters.setTextWatcher((EditText) this.inputView, null, null, null, accountTextAttrChanged);
            TextBindingAdapters.setTextWatcher((EditText) this.editView, null, null, null, passwordTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // With a two-way field, text written here can come back through
            // passwordTextAttrChanged into ninjaAddress.
            TextBindingAdapters.setText((EditText) this.editView, viewModelNinjaAddressGetValue);
        }
        // The nested title binding is flushed at the end of each pass.
        executeBindingsOn(this.titleLayout);
    }

    // Writes the edited text back to viewModel.ninjaAddress
    public InverseBindingListener passwordTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text; if no view model or LiveData is set yet, the edit
            // stays only in the view.
            String callbackArg_0 = TextBindingAdapters.getTextString((EditText) editView);
            AuthorizationAccountViewModel viewModel = (AuthorizationAccountViewModel) AuthorizationAccountBinding.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelNinjaAddress = viewModel.ninjaAddress;

                boolean viewModelNinjaAddressJavaLangObjectNull = (viewModelNinjaAddress) != (null);
                if (viewModelNinjaAddressJavaLangObjectNull) {
                    // setValue notifies the observer in slot 1, which marks bit 0x2 and schedules
                    // another pass that writes this value back into editView.
                    viewModelNinjaAddress.setValue(callbackArg_0);
                }
            }
        }
    };
    // Writes the edited text back to viewModel.daysInput
    public InverseBindingListener accountTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads inputView's current text; with a null view model or null daysInput nothing is
            // stored.
            String callbackArg_0 = TextBindingAdapters.getTextString((EditText) inputView);
            AuthorizationAccountViewModel viewModel = (AuthorizationAccountViewModel) AuthorizationAccountBinding.this.viewModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelDaysInput = viewModel.daysInput;

                boolean viewModelDaysInputJavaLangObjectNull = (viewModelDaysInput) != (null);
                if (viewModelDaysInputJavaLangObjectNull) {
                    // The observer in slot 0 sees this update, marks bit 0x1 and schedules a pass
                    // that sets inputView from the stored value.
                    viewModelDaysInput.setValue(callbackArg_0);
                }
            }
        }
    };
}
