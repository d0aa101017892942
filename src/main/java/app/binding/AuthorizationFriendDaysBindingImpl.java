/*
 * Binds a days-input screen to its view model: a text field two-way bound to the days LiveData, a
 * hint text, an avatar image, a second text that fires refreshDaysCommand, a submit button gated
 * by canSubmit, and an included title bar. Changes arrive as dirty bits: setVariable sets the
 * view-model bit, each LiveData callback through onFieldChange sets its own bit, and invalidateAll
 * sets a bit that forces everything. executeBindings takes and clears the bits under the lock,
 * rereads and re-registers only the LiveData its bits cover, pushes the values to the views, and
 * then runs the title bar's own pending bindings.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galverex.chat.BR;

public class AuthorizationFriendDaysBindingImpl extends AuthorizationFriendDaysBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots: 0 is the root layout, 6 the included title layout, 7 to 9 views found
        // by id, and 1 to 5 the tagged bound views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {6},
            new int[] {com.galverex.chat.R.layout.title_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galverex.chat.R.id.buttonLinearLayout, 7);
        sViewsWithIds.put(2131296627, 8);
        sViewsWithIds.put(2131296872, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final titlebar.TitleLayoutBinding mboundView6;
    // The base class's views, and the view model, under the names this binding uses.
    public final android.widget.TextView mDaysHintView = startDateText;
    public final android.widget.TextView mboundView4 = endDateText;
    public final android.widget.Button mboundView5 = confirmButton;
    public final android.widget.ImageView mboundView1 = iconView;
    public final android.widget.EditText mWallpaperView = inputField;
    /**
     * Null until setVariable is called; every read in executeBindings and in the inverse listener
     * checks for null first.
     */
    public com.galverex.chat.viewmodel.AuthorizationFriendDaysViewModel mViewModel;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener mWallpaperViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.days.getValue()
            java.lang.String viewModelDaysText = app.netutil.TextBindingAdapters.getTextString(mWallpaperView);
            com.galverex.chat.viewmodel.AuthorizationFriendDaysViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDays = viewModel.days;
                if (viewModelDays != null) {
                    viewModelDays.setValue(viewModelDaysText);
                }
            }
        }
    };

    public AuthorizationFriendDaysBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a ten-slot array with views and the
        // included binding, guided by sIncludes and sViewsWithIds; the private constructor then
        // casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AuthorizationFriendDaysBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed slots, matching the cases in onFieldChange: 0 avatar, 1 days, 2 daysHint,
        // 3 canSubmit.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags mapBindings used to locate these views.
        this.mDaysHintView.setTag(null);
        this.mboundView4.setTag(null);
        this.mboundView5.setTag(null);
        this.mboundView1.setTag(null);
        this.mWallpaperView.setTag(null);
        this.mboundView6 = (titlebar.TitleLayoutBinding) bindings[6];
        // Registers the included title bar as a child binding, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.mboundView6);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding from its root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the all-ones initial mDirtyFlags with only bit 0x20, which every mask in
        // executeBindings includes, so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: pending bits are replaced by 0x20, which still covers
                // every block, including the one that attaches the text watcher.
                mDirtyFlags = 0x20L;
        }
        mboundView6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's bits may be clear while the included title bar still has work, so its
        // state also counts.
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // A value that is not this view model type throws ClassCastException here; null is
            // accepted and leaves every bound value at its default on the next pass.
            this.mViewModel = (com.galverex.chat.viewmodel.AuthorizationFriendDaysViewModel) variable;
            synchronized(this) {
                // Bit 0x10 is in every mask except the 0x20-only watcher block, so a new view
                // model rereads all four LiveData and all commands.
                mDirtyFlags |= 0x10L;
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the title bar observes its LiveData with the same owner; LiveData changes
        // only reach onFieldChange once an owner is set.
        mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true marks the binding changed and requests a rebind; an unknown slot returns
        // false and nothing is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAvatar((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeViewModelDays((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDaysHint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCanSubmit((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> ViewModelAvatar, int fieldId) {
        // LiveData changes report BR._all, so any other field id is ignored. Example: days
        // changing sets 0x2, and executeBindings then runs only the blocks whose mask holds 0x2
        // (0x3f and 0x32), rereading days and setting the input text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDays(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDays, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDaysHint(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDaysHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanSubmit(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanSubmit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galverex.chat.viewmodel.AuthorizationFriendDaysViewModel viewModel = mViewModel;
        java.lang.String viewModelDaysHintGetValue = null;
        java.lang.String viewModelDaysGetValue = null;
        binding.BindingCommand<java.lang.Object> viewModelSubmitCommand = null;
        android.graphics.drawable.Drawable viewModelAvatarGetValue = null;
        binding.BindingCommand<java.lang.Object> viewModelCloseCommand = null;
        boolean viewModelCanSubmitGetValue = false;
        binding.BindingCommand<java.lang.String> viewModelDaysChangedCommand = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDaysHint = null;
        binding.BindingCommand<java.lang.Object> viewModelRefreshDaysCommand = null;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelAvatar = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDays = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanSubmit = null;

        // Locals stay null or false when the view model or a LiveData is missing, and those
        // defaults are still passed to the views below, replacing old values.
        if ((dirtyFlags & 0x3fL) != 0) {
                // Commands are plain fields, not LiveData, so they are reread only when the view
                // model changes or on invalidateAll.
                if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                    // read viewModel.submitCommand
                    viewModelSubmitCommand = viewModel.submitCommand;
                    // read viewModel.closeCommand
                    viewModelCloseCommand = viewModel.closeCommand;
                    // read viewModel.daysChangedCommand
                    viewModelDaysChangedCommand = viewModel.daysChangedCommand;
                    // read viewModel.refreshDaysCommand
                    viewModelRefreshDaysCommand = viewModel.refreshDaysCommand;
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.avatar
                        viewModelAvatar = viewModel.avatar;
                    }
                    // Registering even a null LiveData drops the observer held in slot 0, so
                    // replacing the view model stops updates from its previous avatar.
                    updateLiveDataRegistration(0, viewModelAvatar);
                    if (viewModelAvatar != null) {
                        // read viewModel.avatar.getValue()
                        viewModelAvatarGetValue = viewModelAvatar.getValue();
                    }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.days
                        viewModelDays = viewModel.days;
                    }
                    updateLiveDataRegistration(1, viewModelDays);
                    if (viewModelDays != null) {
                        // read viewModel.days.getValue()
                        viewModelDaysGetValue = viewModelDays.getValue();
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.daysHint
                        viewModelDaysHint = viewModel.daysHint;
                    }
                    updateLiveDataRegistration(2, viewModelDaysHint);
                    if (viewModelDaysHint != null) {
                        // read viewModel.daysHint.getValue()
                        viewModelDaysHintGetValue = viewModelDaysHint.getValue();
                    }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.canSubmit
                        viewModelCanSubmit = viewModel.canSubmit;
                    }
                    updateLiveDataRegistration(3, viewModelCanSubmit);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSubmit.getValue())
                    viewModelCanSubmitGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanSubmit != null ? viewModelCanSubmit.getValue() : null);
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {
                app.netutil.TextBindingAdapters.setText(this.mDaysHintView, viewModelDaysHintGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // Also hands the view model to the title bar and the close command to the root
                // layout, so all of these follow a view model change together.
                viewadapter.BindingAdapters.setOnClick(this.mboundView4, viewModelRefreshDaysCommand);
                viewadapter.BindingAdapters.setOnClick(this.mboundView5, viewModelSubmitCommand);
                app.textwatch.TextWatcherBinder.bindTextWatcher(this.mWallpaperView, viewModelDaysChangedCommand);
                this.mboundView6.setViewModel(viewModel);
                viewadapter.BindingAdapters.setOnClick(this.mboundView0, viewModelCloseCommand);
        }
        if ((dirtyFlags & 0x38L) != 0) {
                this.mboundView5.setEnabled(viewModelCanSubmitGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
                // A null drawable, from a missing view model or avatar value, removes the
                // background.
                this.mboundView1.setBackground(viewModelAvatarGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
                app.netutil.TextBindingAdapters.setText(this.mWallpaperView, viewModelDaysGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // Only invalidateAll sets 0x20, so the inverse listener is attached on the first
                // pass and after each full invalidation, not on every rebind.
                app.netutil.TextBindingAdapters.setTextWatcher(this.mWallpaperView, null,
                    null,
                    null,
                mWallpaperViewandroidTextAttrChanged);
        }
        // Runs the title bar's pending bindings after it received the view model above, within the
        // same pass.
        executeBindingsOn(mboundView6);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.avatar
        flag 1 (0x2L): viewModel.days
        flag 2 (0x4L): viewModel.daysHint
        flag 3 (0x8L): viewModel.canSubmit
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
