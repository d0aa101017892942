/*
 * Binds an account screen's view model to six views and an included title layout, and tracks
 * pending work as bits in mDirtyFlags. Bit 1 means the observed nostrPrivateKey LiveData changed,
 * bit 2 means a new view model was set, and bit 4 asks for a full refresh. setVariable and
 * onFieldChange set these bits and request a rebind. executeBindings takes and clears the bits
 * under the object's lock, then updates only the views whose mask matches. The included title
 * layout is invalidated along with this binding, gets the same lifecycle owner and view model, and
 * is flushed at the end of each pass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LifecycleOwner;

import app.netutil.TextBindingAdapters;
import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.AccountManagerViewModel;
import binding.BindingCommand;
import titlebar.TitleLayoutBinding;
import viewadapter.BindingAdapters;

public class AccountManagerBinding extends MultiViewBinding {

    /**
     * Eight binding slots; the static block registers the title_layout include at slot 7, under
     * the root at slot 0.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);

    static {
        INCLUDES.setIncludes(0, new String[]{"title_layout"}, new int[]{7}, new int[]{2131493111});
    }

    public final TitleLayoutBinding titleLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 4, which both
     * masks in executeBindings still cover.
     */
    public long mDirtyFlags = -1L;

    public AccountManagerBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated layout into an array of 8 views indexed by binding slot,
        // which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, null));
    }

    private AccountManagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts select MultiViewBinding's first overload, so slot 6 becomes primaryView, 1
        // titleView, 3 subtitleView, 2 actionView, 5 thirdView and 4 fourthView; the 1 reserves
        // one observable slot, later used for the key LiveData.
        super(bindingComponent, root, 1, (ImageView) bindings[6], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4]);
        ((ImageView) primaryView).setTag(null);
        ((TextView) titleView).setTag(null);
        ((TextView) subtitleView).setTag(null);
        ((TextView) actionView).setTag(null);
        titleLayout = (TitleLayoutBinding) bindings[7];
        // Registering the include as a contained binding routes its rebind requests through this
        // binding.
        if (titleLayout != null) {
            setContainedBinding(titleLayout);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((TextView) thirdView).setTag(null);
        ((TextView) fourthView).setTag(null);
        // Lets this binding be looked up again from its root view.
        root.setTag(R.id.dataBinding, this);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough: masks 7 and 6 in executeBindings both include it, so the next
            // pass rebinds everything.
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
        // Work queued inside the title layout also counts as pending, since executeBindings
        // flushes it.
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
        // Slot 0 is the one registered in executeBindings with the view model's nostrPrivateKey;
        // any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNostrPrivateKey((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelNostrPrivateKey(androidx.lifecycle.MutableLiveData<String> ViewModelNostrPrivateKey, int fieldId) {
        // Only a BR._all notification sets bit 1 and returns true; other field ids leave the flags
        // unchanged.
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
            viewModel = (AccountManagerViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(2);
            // Queues a pass in which bit 2 refreshes the click commands and the title layout as
            // well as the key.
            requestRebind();
        }
        else {
            // Any other variable id is rejected with false and leaves the flags untouched.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String ViewModelNostrPrivateKeyToString = null;
        boolean ViewModelNostrPrivateKeyToStringNotEmpty = false;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change arriving mid-pass
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand deleteCommandValue = null;
        AccountManagerViewModel ViewModel = (AccountManagerViewModel) viewModel;
        BindingCommand backupCommandValue = null;
        BindingCommand importAccountCommandValue = null;
        BindingCommand copyPrivateKeyCommandValue = null;
        BindingCommand createAccountCommandValue = null;
        androidx.lifecycle.MutableLiveData<String> ViewModelNostrPrivateKey = null;

        if ((7 & dirtyFlags) != 0) {
            // The commands are read only for bits 2 or 4; otherwise they stay null, but the same
            // mask keeps them from being applied below.
            if ((6 & dirtyFlags) != 0 & ViewModel != null) {
                deleteCommandValue = ViewModel.deleteCommand;
                backupCommandValue = ViewModel.backupCommand;
                importAccountCommandValue = ViewModel.importAccountCommand;
                copyPrivateKeyCommandValue = ViewModel.copyPrivateKeyCommand;
                createAccountCommandValue = ViewModel.createAccountCommand;
            }
            if (ViewModel != null) {
                ViewModelNostrPrivateKey = ViewModel.nostrPrivateKey;
            }
            // Moves the slot 0 observer to the current LiveData (null when there is no view
            // model), so later key changes reach onFieldChange.
            updateLiveDataRegistration(0, ViewModelNostrPrivateKey);
            if (ViewModelNostrPrivateKey != null) {
                ViewModelNostrPrivateKeyToString = ViewModelNostrPrivateKey.getValue();
            }
            // Null and empty both give false; a 3-character key gives length 3, so true, and
            // primaryView is made visible below.
            ViewModelNostrPrivateKeyToStringNotEmpty = (ViewModelNostrPrivateKeyToString != null) ? (ViewModelNostrPrivateKeyToString.length() != 0) : false;
        }

        // Example: a key change alone gives dirtyFlags 1; 7 & 1 is non-zero, so visibility and
        // text update here, while 6 & 1 is zero, so the commands and the title's view model are
        // not rebound.
        if ((7 & dirtyFlags) != 0) {
            BindingAdapters.setVisible((ImageView) this.primaryView, ViewModelNostrPrivateKeyToStringNotEmpty);
            TextBindingAdapters.setText((TextView) this.thirdView, ViewModelNostrPrivateKeyToString);
        }
        if ((6 & dirtyFlags) != 0) {
            BindingAdapters.onClickCommand((ImageView) this.primaryView, copyPrivateKeyCommandValue);
            BindingAdapters.onClickCommand((TextView) this.titleView, createAccountCommandValue);
            BindingAdapters.onClickCommand((TextView) this.subtitleView, backupCommandValue);
            BindingAdapters.onClickCommand((TextView) this.actionView, importAccountCommandValue);
            titleLayout.setViewModel(ViewModel);
            BindingAdapters.onClickCommand((TextView) this.fourthView, deleteCommandValue);
        }
        // Runs on every pass regardless of the bits, so changes queued only in the title layout
        // are flushed too.
        titleLayout.executePendingBindings();
    }
}
