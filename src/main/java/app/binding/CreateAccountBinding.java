/*
 * Connects the create-account layout to a CreateAccountViewModel. The constructor maps the views
 * and schedules a full bind; setVariable and the LiveData change callbacks set bits in dirtyFlags;
 * executeBindings reads and clears those bits and pushes only the affected values and click
 * commands into the views. nameInput is two-way bound to the view model's password LiveData, and
 * passwordInput to confirmPassword. The two InverseBindingListeners carry edits back, and
 * executeBindings writes LiveData values forward. Every method that changes dirtyFlags does so
 * under the binding's own lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galverex.chat.BR;
import com.galverex.chat.R;
import com.galverex.chat.viewmodel.CreateAccountViewModel;

import viewadapter.BindingAdapters;
import binding.BindingCommand;
import app.netutil.TextBindingAdapters;

public class CreateAccountBinding extends AbstractCreateAccountBinding {

    /**
     * Bit meanings: 0x1 means the confirmPassword LiveData changed, 0x2 the password LiveData
     * changed, 0x4 the viewModel was replaced, and 0x8 a full rebind. Starting at -1 sets every
     * bit, so the first executeBindings does all the work.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;
    // writes the name input back to the view model
    public androidx.databinding.InverseBindingListener nameTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Fires on each edit of nameInput and puts the text into viewModel.password. Nothing
            // happens while the view model or that LiveData is null.
            String nameInputGetText = TextBindingAdapters.getTextString(nameInput);

            androidx.lifecycle.MutableLiveData<String> tVarCharSequence = null;
            CreateAccountViewModel viewModel = CreateAccountBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                tVarCharSequence = viewModel.password;
                boolean tVarCharSequenceAndroidxLifecycleLiveDataNull = (tVarCharSequence) != null;
                if (tVarCharSequenceAndroidxLifecycleLiveDataNull) {
                    tVarCharSequence.setValue(nameInputGetText);
                }
            }
        }
    };
    // writes the password input back to the view model
    public androidx.databinding.InverseBindingListener passwordTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same path as nameTextListener, except that passwordInput's text goes into
            // viewModel.confirmPassword.
            String passwordInputGetText = TextBindingAdapters.getTextString(passwordInput);

            androidx.lifecycle.MutableLiveData<String> tVarCharSequence = null;
            CreateAccountViewModel viewModel = CreateAccountBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                tVarCharSequence = viewModel.confirmPassword;
                boolean tVarCharSequenceAndroidxLifecycleLiveDataNull = (tVarCharSequence) != null;
                if (tVarCharSequenceAndroidxLifecycleLiveDataNull) {
                    tVarCharSequence.setValue(passwordInputGetText);
                }
            }
        }
    };


    public CreateAccountBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses ten binding slots. sViewsWithIds adds the two views that have ids but no
        // expressions, at slots 8 and 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    // the layout's views are mapped once and handed on here
    private CreateAccountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData observer slots, matching registrations 0 and 1 in
        // executeBindings. Slot order matters: slot 7 becomes backIcon, 6 titleText, 1 nameInput,
        // 2 passwordInput and 3 errorText.
        super(bindingComponent, root, 2
                , (ImageView) bindings[7]
                ,(TextView) bindings[6]
                ,(ImageView) bindings[8]
                ,(ImageView) bindings[5]
                ,(TextView) bindings[4]
                ,(EditText) bindings[1]
                , (EditText) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[9]
        );
        // Clearing the tags removes the markers the layout used to locate bound views.
        this.backIcon.setTag(null);

        this.titleText.setTag(null);
        this.avatarImage.setTag(null);
        this.ctaLabel.setTag(null);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.nameInput.setTag(null);
        this.passwordInput.setTag(null);
        this.errorText.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding(root) return it
        // later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Schedules the first full bind, so every view field above must already be assigned.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 is part of every mask tested in executeBindings
            // and so already makes every block run.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableID, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false. The value must be a
        // CreateAccountViewModel or null, or the cast throws ClassCastException.
        if (BR.viewModel == variableID) {
            this.viewModel = (CreateAccountViewModel) variable;
            synchronized (this) {
                // 0x4 makes the next pass reread every LiveData and command from the new view
                // model.
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int position, @Nullable Object mask, int fieldId) {
        // position is the slot given to updateLiveDataRegistration: 0 is confirmPassword and 1 is
        // password. Any other slot reports no change.
        switch (position) {
            case 0:
                return liveDataConfirmPassword((androidx.lifecycle.MutableLiveData<String>) mask, fieldId);
            case 1:
                return liveDataPassword((androidx.lifecycle.MutableLiveData<String>) mask, fieldId);
        }
        return false;
    }
    private boolean liveDataConfirmPassword(androidx.lifecycle.MutableLiveData<String> liveDataConfirmPassword, int fieldId) {
        switch (fieldId) {
            // Only a whole-value change marks the binding dirty. Returning true tells
            // ViewDataBinding to schedule a rebind.
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean liveDataPassword(androidx.lifecycle.MutableLiveData<String> liveDataPassword, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public void executeBindings() {
        // Copying and zeroing under the lock means a bit set by a LiveData callback during this
        // pass stays in the field for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String liveDataConfirmPasswordPostValue = null;
        BindingCommand<Object> viewModelCreateCommand = null;
        BindingCommand<Object> viewModelGestureToggle = null;
        String liveDataPasswordPostValue = null;
        CreateAccountViewModel viewModel = this.viewModel;
        BindingCommand<Object> viewModelDestroyToggle = null;
        androidx.lifecycle.MutableLiveData<String> liveDataConfirmPassword = null;
        androidx.lifecycle.MutableLiveData<String> liveDataPassword = null;
        BindingCommand<Object> viewModelPwdCtaLabel = null;
        // 0xf is every bit, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1|0x4|0x8, so confirmPassword is reread when it changed, when the view
            // model changed, or on a full rebind. Registering slot 0, even with null, moves the
            // observer to the current LiveData.
            if ((dirtyFlags & 0xdL) != 0) {
                liveDataConfirmPassword = viewModel != null ? viewModel.confirmPassword : null;
                updateLiveDataRegistration(0, liveDataConfirmPassword);
            }
            // Example: with only 0x2 set, 0x2 & 0xd is 0 and 0x2 & 0xe is 2. So only the password
            // LiveData is reread, and only nameInput is updated.
            if ((dirtyFlags & 0xeL) != 0) {
                liveDataPassword = viewModel != null ? viewModel.password : null;
                updateLiveDataRegistration(1, liveDataPassword);
            }

            // Commands are plain fields that are not observed, so they are reread only when the
            // view model changes or on a full rebind (0xc).
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    viewModelDestroyToggle = viewModel.destroyToggleCommand;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    viewModelPwdCtaLabel = viewModel.passwordCommand;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    viewModelCreateCommand = viewModel.createCommand;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    viewModelGestureToggle = viewModel.gestureToggleCommand;
                }
            }



            // A null LiveData leaves the text value null, which clears the view.
            if (liveDataConfirmPassword != null) {
                liveDataConfirmPasswordPostValue = liveDataConfirmPassword.getValue();
            }

            if (liveDataPassword != null) {
                liveDataPasswordPostValue = liveDataPassword.getValue();
            }

        }
        // When 0xc is clear, the command locals are still null. This block is skipped in that
        // case, so earlier click listeners stay in place.
        if ((dirtyFlags & 0xcL) != 0) {

            BindingAdapters.bindClickCommand(this.backIcon, viewModelDestroyToggle);
            BindingAdapters.bindClickCommand(this.titleText, viewModelDestroyToggle);
            BindingAdapters.bindClickCommand(this.avatarImage, viewModelGestureToggle);
            BindingAdapters.bindClickCommand(this.ctaLabel, viewModelGestureToggle);
            BindingAdapters.bindClickCommand(this.rootLayout, viewModelPwdCtaLabel);
            BindingAdapters.bindClickCommand(this.errorText, viewModelCreateCommand);
        }
        // nameInput shows the password LiveData, the same value nameTextListener writes to.
        if ((dirtyFlags & 0xeL) != 0) {

            TextBindingAdapters.setText(this.nameInput, liveDataPasswordPostValue);
        }
        // Watchers are attached only on a full rebind, so a view model change alone does not call
        // setTextWatcher again.
        if ((dirtyFlags & 0x8L) != 0) {

            TextBindingAdapters.setTextWatcher(this.nameInput, null, null, null, nameTextListener);
            TextBindingAdapters.setTextWatcher(this.passwordInput, null, null, null, passwordTextListener);
        }
        // passwordInput shows confirmPassword, mirroring passwordTextListener.
        if ((dirtyFlags & 0xdL) != 0) {

            TextBindingAdapters.setText(this.passwordInput, liveDataConfirmPasswordPostValue);
        }
    }
    /**
     * Maps view ids to binding slots for views that have ids but no binding expressions. The
     * second entry uses a numeric id literal rather than an R.id constant.
     */
    public static final SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_arrow, 8);
        sViewsWithIds.put(2131297038, 9);
    }


}
