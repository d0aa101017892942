/*
 * Binds a recharge screen to a RechargeViewModel: amountText is shown in a TextView, the confirm
 * button runs payCommand, and the view model is handed to an included title layout binding. The
 * title binding is a child of this one, so invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each pass through to it. The amountText LiveData is observed in slot 0, and
 * its callback and setVariable record changes as dirty bits that executeBindings reads and clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.RechargeViewModel;

import viewadapter.BindingAdapters;
import binding.BindingCommand;
import app.netutil.TextBindingAdapters;
import titlebar.TitleLayoutBinding;

public class RechargeActivityBinding extends ContentBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0's view contains the included title_layout, whose binding lands in slot 3 of the
        // five-slot bindings array.
        sIncludes.setIncludes(0
            , new String[] {"title_layout"}
            , new int[] {3}
            , new int[] {2131493111});
        sViewsWithIds = new SparseIntArray();
        // Places one more view directly in slot 4, the EditText passed to the base class.
        sViewsWithIds.put(2131296628, 4);
    }
    // views
    public final TitleLayoutBinding titleLayout;
    public final Button confirmButton;
    // The base class's amount view under the name this binding uses.
    public final Object firstView = primaryView;

    public RechargeActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RechargeActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, for viewModel.amountText.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (EditText) bindings[4]
            );
        ((TextView) firstView).setTag(null);
        this.titleLayout = (TitleLayoutBinding) bindings[3];
        // Registers the title binding as contained so its rebind requests go through this binding.
        setContainedBinding(this.titleLayout);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.confirmButton = (Button) bindings[2];
        this.confirmButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included layout is reset too, so a full refresh also covers the title.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.viewModel = (RechargeViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without forwarding, LiveData used by the title binding would have no lifecycle owner to
        // observe with.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAmountText((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAmountText(androidx.lifecycle.MutableLiveData viewModelAmountText, int fieldId) {
        // Only a whole-value change counts; true makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RechargeViewModel viewModel = (RechargeViewModel) this.viewModel;
        // 0x7 is any bit at all. When only amountText changed, dirtyFlags is 0x1, so the text is
        // refreshed while the 0x6 checks fail and the pay command and title view model stay as
        // they were.
        long amountTextFlags = dirtyFlags & 0x7L;
        String viewModelAmountTextGetValue = null;
        BindingCommand viewModelPayCommand;
        if (amountTextFlags != 0) {
            // Read only when the view model changed or all was invalidated; null when there is no
            // view model.
            viewModelPayCommand = (dirtyFlags & 0x6L) != 0 && viewModel != null ? viewModel.payCommand : null;
            LiveData viewModelAmountText;
            if (viewModel != null) {
                viewModelAmountText = viewModel.amountText;
            } else {
                viewModelAmountText = null;
            }
            // Slot 0 now follows this view model's amountText, replacing any earlier LiveData.
            updateLiveDataRegistration(0, viewModelAmountText);
            if (viewModelAmountText != null) {
                viewModelAmountTextGetValue = (String) viewModelAmountText.getValue();
            }
        } else {
            viewModelPayCommand = null;
        }
        if (amountTextFlags != 0) {
            // A null view model or unset amountText passes null text.
            TextBindingAdapters.setText((TextView) this.firstView, viewModelAmountTextGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleLayout.setViewModel(viewModel);
            BindingAdapters.onClickCommand(this.confirmButton, viewModelPayCommand);
        }
        // Runs the title binding's pending updates in this same pass, after setViewModel above.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.amountText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
