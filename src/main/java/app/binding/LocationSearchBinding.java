/*
 * Binds a location search screen: an edit field two-way bound to the view model's keyword
 * LiveData, plus a clear text and a text watcher wired to commands. The keyword is observed in
 * slot 0 and marks bit 0x1; setVariable marks 0x2 and invalidateAll 0x4. executeBindings rereads
 * the keyword on any bit, rebinds the commands only on a view model change or full invalidation,
 * and attaches the inverse listener that writes edits back into keyword only after invalidateAll.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galverex.chat.BR;

public class LocationSearchBinding extends BaseChatBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots in all: 0 the root, 1 and 2 tagged bound views, 3 and 4 views found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galverex.chat.R.id.fragmentStacks, 3);
        sViewsWithIds.put(com.galverex.chat.R.id.teamListView, 4);
    }
    // The base class's views, and the view model, under the names this binding uses.
    public final Object mboundView2 = viewB;
    public final Object mtabLayout = viewC;
    public Object mViewModel;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener mtabLayoutandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.keyword.getValue()
            java.lang.String viewModelKeywordText = app.netutil.TextBindingAdapters.getTextString((android.widget.EditText) mtabLayout);
            // viewModel
            com.galverex.chat.viewmodel.LocationSearchViewModel viewModel = (com.galverex.chat.viewmodel.LocationSearchViewModel) mViewModel;
            if (viewModel != null) {
                // viewModel.keyword
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeyword = viewModel.keyword;
                if (viewModelKeyword != null) {
                    viewModelKeyword.setValue(viewModelKeywordText);
                }
            }
        }
    };

    public LocationSearchBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private LocationSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, for keyword; the four casts decide which view types the base class
        // receives.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.view.View) bindings[3]
            , (com.lqr.recyclerview.LQRRecyclerView) bindings[4]
            );
        ((android.widget.TextView) this.mboundView2).setTag(null);
        ((android.widget.EditText) this.mtabLayout).setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in every mask, so this reruns all blocks, including the one attaching
                // the inverse listener.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.mViewModel = (com.galverex.chat.viewmodel.LocationSearchViewModel) variable;
            synchronized(this) {
                // Bit 0x2 falls in masks 0x7 and 0x6 but not 0x4, so a new view model rereads
                // keyword and its commands without reattaching the watcher.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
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
                return onChangeViewModelKeyword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelKeyword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelKeyword, int fieldId) {
        // A keyword change sets only 0x1, so executeBindings reruns just the 0x7 blocks: reread
        // keyword and set the field's text.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelKeywordGetValue = null;
        com.galverex.chat.viewmodel.LocationSearchViewModel viewModel = (com.galverex.chat.viewmodel.LocationSearchViewModel) mViewModel;
        binding.BindingCommand<java.lang.String> viewModelKeywordChangedCommand = null;
        binding.BindingCommand<java.lang.Object> viewModelClearKeywordCommand = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelKeyword = null;

        // Mask 0x7 covers every bit, so keyword is reread and its registration refreshed on each
        // pass with any bit set; a null keyword clears slot 0.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.keyword
                    viewModelKeyword = viewModel.keyword;
                }
                updateLiveDataRegistration(0, viewModelKeyword);


                if (viewModelKeyword != null) {
                    // read viewModel.keyword.getValue()
                    viewModelKeywordGetValue = viewModelKeyword.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.keywordChangedCommand
                    viewModelKeywordChangedCommand = viewModel.keywordChangedCommand;
                    // read viewModel.clearKeywordCommand
                    viewModelClearKeywordCommand = viewModel.clearKeywordCommand;
                }
                // With no view model both commands stay null and are still passed to setOnClick
                // and the text watcher binder.
                viewadapter.BindingAdapters.setOnClick((android.widget.TextView) this.mboundView2, viewModelClearKeywordCommand);
                app.textwatch.TextWatcherBinder.bindTextWatcher((android.widget.EditText) this.mtabLayout, viewModelKeywordChangedCommand);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                app.netutil.TextBindingAdapters.setText((android.widget.EditText) this.mtabLayout, viewModelKeywordGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
                // Attached on the first pass and after each invalidateAll, never on a view model
                // change alone.
                app.netutil.TextBindingAdapters.setTextWatcher((android.widget.EditText) this.mtabLayout, null,
                    null,
                    null,
                mtabLayoutandroidTextAttrChanged);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.keyword
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
