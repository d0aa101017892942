/*
 * Binds a user-info editing screen. An EditText shows the view model's nameField LiveData and
 * writes edits back to it, a TextView runs the save command, and an included title layout receives
 * the view model. Dirty bits are 1 for a nameField change, 2 for a new view model and 4 for a full
 * refresh; setVariable and onFieldChange set them, and executeBindings consumes them. The text
 * watcher that feeds textChangeListener is installed only on passes that carry bit 4.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LifecycleOwner;

import app.netutil.TextBindingAdapters;
import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.EditUserInfoViewModel;
import binding.BindingCommand;
import titlebar.TitleLayoutBinding;
import viewadapter.BindingAdapters;

public class EditUserInfoBinding extends AbstractViewBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
    /**
     * Maps one view id to binding slot 4, so mapBindings finds that view by id; it is the
     * ImageFilterView passed to the base class.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        INCLUDES.setIncludes(0, new String[]{"title_layout"}, new int[]{3}, new int[]{2131493111});
        VIEW_IDS.put(2131296833, 4);
    }

    public final TitleLayoutBinding titleLayout;
    // Writes the edited text back into the view model's name field
    public InverseBindingListener textChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the EditText's current text each time the watcher fires.
            String filledString = TextBindingAdapters.getTextString((EditText) secondView);
            EditUserInfoViewModel mViewModel = (EditUserInfoViewModel) viewModel;
            // Nothing is written when no view model is set or its nameField is null, so the typed
            // text then stays only in the view.
            if ((mViewModel != null) & (mViewModel != null)) {
                final androidx.lifecycle.MutableLiveData<String> viewModelNameField = mViewModel.nameField;
                if (viewModelNameField != null) {
                    // Because executeBindings registers this LiveData in slot 0, a change here can
                    // come back through onFieldChange as bit 1 and lead to a pass that sets the
                    // text again.
                    viewModelNameField.setValue(filledString);
                }
            }
        }
    };
    public long mDirtyFlags = -1L;

    public EditUserInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Passing VIEW_IDS lets mapBindings place the id-mapped view in slot 4 alongside the
        // others.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private EditUserInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot for nameField; this binding then uses the EditText as
        // secondView and the TextView as firstView.
        super(bindingComponent, root, 1, (EditText) bindings[1], (ImageFilterView) bindings[4], (TextView) bindings[2], 3);
        titleLayout = (TitleLayoutBinding) bindings[3];
        if (titleLayout != null) {
            setContainedBinding(titleLayout);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((EditText) secondView).setTag(null);
        ((TextView) firstView).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls under both masks 7 and 6, and it is the only bit that reinstalls the
            // text watcher.
            mDirtyFlags = 4L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the nameField LiveData registered in executeBindings.
                return onChangeViewModelNameField((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelNameField(androidx.lifecycle.MutableLiveData<String> ViewModelNameField, int fieldId) {
        // Only BR._all sets bit 1; other field ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            viewModel = (EditUserInfoViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        }
        else {
            // Other variable ids return false with no flags set.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String nameFieldValue = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand saveCommandValue = null;
        EditUserInfoViewModel ViewModel = (EditUserInfoViewModel) viewModel;
        androidx.lifecycle.MutableLiveData<String> ViewModelNameField = null;

        if ((7 & dirtyFlags) != 0) {
            // saveCommand is read only for bits 2 or 4, the same mask under which it is applied
            // below.
            if ((6 & dirtyFlags) != 0 & ViewModel != null) {
                saveCommandValue = ViewModel.saveCommand;
            }
            if (ViewModel != null) {
                ViewModelNameField = ViewModel.nameField;
            }
            // Re-points slot 0 at the current nameField, so changes made elsewhere to that
            // LiveData trigger a rebind.
            updateLiveDataRegistration(0, ViewModelNameField);
            if (ViewModelNameField != null) {
                nameFieldValue = ViewModelNameField.getValue();
            }
        }

        // Example: typing sets only bit 1, so dirtyFlags is 1; 6 & 1 is zero and the title and
        // save command are left alone, while 7 & 1 updates the text below.
        if ((6 & dirtyFlags) != 0) {
            titleLayout.setViewModel(ViewModel);
            BindingAdapters.onClickCommand((TextView) this.firstView, saveCommandValue);
        }
        if ((7 & dirtyFlags) != 0) {
            TextBindingAdapters.setText((EditText) this.secondView, nameFieldValue);
        }
        // After typing, dirtyFlags 1 & 4 is zero, so setTextWatcher is not called again; only a
        // full refresh calls it.
        if ((dirtyFlags & 4) != 0) {
            TextBindingAdapters.setTextWatcher((EditText) this.secondView, null, null, null, textChangeListener);
        }
        // Flushes the included title layout on every pass.
        titleLayout.executePendingBindings();
    }
}
