/*
 * Binds a contact search screen to a SearchContactViewModel. The queryKey LiveData fills an
 * EditText, typing writes back through searchTextListener, and two BindingCommands serve the clear
 * icon and the cancel button. A title bar is included as a nested TitleLayoutBinding, which
 * receives the view model. Invalidation, the lifecycle owner and pending-binding checks are
 * forwarded to the title bar, and its pending bindings run at the end of each executeBindings,
 * keeping parent and child in step.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.netutil.TextBindingAdapters;
import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.SearchContactViewModel;
import binding.BindingCommand;
import titlebar.TitleLayoutBinding;
import viewadapter.BindingAdapters;

public class SearchContactBinding extends BaseBinding {
    /**
     * Five binding slots; slot 0 contains an include of title_layout, whose binding lands in slot
     * 4.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    public InverseBindingListener searchTextListener;
    // bit 0: queryKey, bit 1: view model, bit 2: full rebind
    public long mDirtyFlags;
    public final TitleLayoutBinding titleBarBinding;
    public final ImageView clearIcon;
    public final Button cancelButton;

    static {
        sIncludes.setIncludes(0, new String[]{"title_layout"}, new int[]{4}, new int[]{2131493111});
    }

    public SearchContactBinding(DataBindingComponent bindingComponent, View root) {
        // Five views are mapped: the root ConstraintLayout at 0, the EditText at 1, the clear icon
        // at 2, the cancel button at 3 and the included title bar binding at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, (SparseIntArray) null));
    }

    private SearchContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (EditText) bindings[1]);

        this.searchTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String callbackArg_0 = TextBindingAdapters.getTextString((EditText) contentView);
                SearchContactViewModel viewModel = (SearchContactViewModel) SearchContactBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = viewModel != null;
                // viewModel.queryKey
                MutableLiveData<String> viewModelQueryKeyGetValue = null;
                // viewModel.queryKey != null
                boolean viewModelQueryKeyJavaLangObjectNull = false;
                // With no view model or a null queryKey, the typed text is discarded.
                if (viewModelJavaLangObjectNull) {
                    viewModelQueryKeyGetValue = viewModel.queryKey;

                    viewModelQueryKeyJavaLangObjectNull = (viewModelQueryKeyGetValue) != null;
                    if (viewModelQueryKeyJavaLangObjectNull) {
                        viewModelQueryKeyGetValue.setValue(callbackArg_0);
                    }
                }
            }
        };
        this.mDirtyFlags = -1;
        ((EditText) contentView).setTag(null);
        this.titleBarBinding = (TitleLayoutBinding) bindings[4];
        if (this.titleBarBinding != null) {
            setContainedBinding(titleBarBinding);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.clearIcon = (ImageView) bindings[2];
        this.clearIcon.setTag(null);
        this.cancelButton = (Button) bindings[3];
        this.cancelButton.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String viewModelQueryKeyValue;
        BindingCommand<Object> searchCommand;
        BindingCommand<Object> viewModelClearCommand;
        SearchContactViewModel viewModel = (SearchContactViewModel) this.viewModel;
        // Mask 7 covers a query change, a new view model and a full rebind, so the EditText text
        // is refreshed on any of them. For example, after queryKey changes, flags is 1 and 1 & 7 =
        // 1, so the text is rewritten. The commands stay untouched because 1 & 6 = 0.
        long maskedFlags = dirtyFlags & 7;
        if (maskedFlags != 0) {
            MutableLiveData<String> viewModelQueryKeyGetValue = viewModel != null ? viewModel.queryKey : null;
            updateLiveDataRegistration(0, viewModelQueryKeyGetValue);
            viewModelQueryKeyValue = viewModelQueryKeyGetValue != null ? viewModelQueryKeyGetValue.getValue() : null;
            // Commands are plain fields, so they are re-read only for bit 1 or bit 2. After a
            // query change alone they stay null here, but their views are updated only under the
            // same mask 6.
            if ((dirtyFlags & 6) != 0 && viewModel != null) {
                viewModelClearCommand = viewModel.clearCommand;
                searchCommand = viewModel.searchCommand;
            } else {
                viewModelClearCommand = null;
                searchCommand = null;
            }
        } else {
            viewModelQueryKeyValue = null;
            viewModelClearCommand = null;
            searchCommand = null;
        }
        if (maskedFlags != 0) {
            TextBindingAdapters.setText((EditText) this.contentView, viewModelQueryKeyValue);
        }
        if ((dirtyFlags & 4) != 0) {
            // The watcher is attached only on the full-rebind pass, once per invalidateAll.
            TextBindingAdapters.setTextWatcher((EditText) this.contentView, null, null, null, this.searchTextListener);
        }

        if ((dirtyFlags & 6) != 0) {
            this.titleBarBinding.setViewModel(viewModel);
            // The cancel button runs searchCommand and the clear icon runs clearCommand.
            BindingAdapters.onClickCommand(this.cancelButton, searchCommand);
            BindingAdapters.onClickCommand(this.clearIcon, viewModelClearCommand);
        }
        // The child's pending changes are flushed on every pass of the parent, whether or not any
        // parent bit was set.
        this.titleBarBinding.executePendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar also counts, so the parent reports pending
        // bindings while the child is dirty.
        if (this.titleBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        // The child is invalidated as well, so a full rebind of this screen also rebinds the title
        // bar.
        this.titleBarBinding.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelQueryKey((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelQueryKey(MutableLiveData<String> sender, int fieldId) {
        // Only whole-object notifications set bit 0 (value 1); returning true lets a rebind be
        // scheduled.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the title bar observe its own LiveData under the same
        // lifecycle as this screen.
        this.titleBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel != variableId) {
            return false;
        }
        this.viewModel = (SearchContactViewModel) variable;
        synchronized (this) {
            // Bit 1 (value 2) makes the next pass re-read the commands, re-register queryKey and
            // pass the view model to the title bar again.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }
}
