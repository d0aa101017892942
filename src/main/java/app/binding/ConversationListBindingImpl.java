/*
 * Binds a conversation list screen: a swipe-refresh layout wired to a refresh command, a recycler
 * view fed from the view model's list and item binding, a text whose visibility follows isOnline,
 * and an included title bar. It observes isOnline as LiveData in slot 0 and the conversations list
 * as an observable in slot 1; each change sets one dirty bit, setVariable sets 0x4 and
 * invalidateAll sets 0x8. executeBindings clears the bits, rereads only what the set bits cover,
 * applies the results and then runs the title bar's bindings.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galverex.chat.BR;

public class ConversationListBindingImpl extends ConversationListBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 the root, 1 the refresh layout, 2 the recycler view, 3 the status text, 4
        // the included title bar, 5 a view found only by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {4},
            new int[] {com.galverex.chat.R.layout.title_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galverex.chat.R.id.groupListView, 5);
    }
    // views
    @NonNull
    public final titlebar.TitleLayoutBinding mboundView4;
    @NonNull
    public final android.widget.TextView mCollectionsLineView;
    // The base class's views, and the view model, under the names this binding uses.
    public final androidx.recyclerview.widget.RecyclerView mIndexLineView = conversationList;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mWallpaperView = refreshLayout;
    /**
     * Null until setVariable; executeBindings checks it before each read.
     */
    public com.galverex.chat.viewmodel.ConversationListViewModel mViewModel;

    public ConversationListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ConversationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for isOnline and 1 for conversations.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.view.View) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView4 = (titlebar.TitleLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mCollectionsLineView = (android.widget.TextView) bindings[3];
        this.mCollectionsLineView.setTag(null);
        this.mIndexLineView.setTag(null);
        this.mWallpaperView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; bit 0x8 sits in every mask (0xd, 0xe, 0xc), so one pass
                // redoes all bindings.
                mDirtyFlags = 0x8L;
        }
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.mViewModel = (com.galverex.chat.viewmodel.ConversationListViewModel) variable;
            synchronized(this) {
                // Bit 0x4 is also in masks 0xd, 0xe and 0xc, so a new view model rereads isOnline,
                // the list, the item binding and the refresh command.
                mDirtyFlags |= 0x4L;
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
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading3((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelConversations((me.tatarka.bindingcollectionadapter2.collections.AsyncDiffObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading3(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading3, int fieldId) {
        // Only BR._all is handled. isOnline changing sets 0x1, which reruns just the 0xd blocks
        // and leaves the list and refresh command untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConversations(me.tatarka.bindingcollectionadapter2.collections.AsyncDiffObservableList ViewModelConversations, int fieldId) {
        // A list change sets 0x2, so the next pass reruns the 0xe blocks and hands the list to
        // setAdapter again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // Bits are taken and cleared under the lock, so a change arriving mid-pass is kept for
            // the next one.
            mDirtyFlags = 0;
        }
        com.galverex.chat.viewmodel.ConversationListViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelLoading3GetValue = null;
        boolean viewModelLoading3Inverse = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading3 = null;
        boolean viewModelLoading3Visible = false;
        binding.BindingCommand<java.lang.Object> viewModelRefreshCommand = null;
        me.tatarka.bindingcollectionadapter2.collections.AsyncDiffObservableList viewModelConversations = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // Example: isOnline true gives an inverse of false, so the line view is hidden. A
                // false or null value unboxes to false, the inverse is true, and the view is
                // shown.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isOnline
                            viewModelLoading3 = viewModel.isOnline;
                        }
                        // Registering a null LiveData clears slot 0, so the previous view model's
                        // isOnline stops marking this binding dirty.
                        updateLiveDataRegistration(0, viewModelLoading3);

                        if (viewModelLoading3 != null) {
                            // read viewModel.isOnline.getValue()
                            viewModelLoading3GetValue = viewModelLoading3.getValue();
                        }


                        // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOnline.getValue())
                        viewModelLoading3Inverse = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading3GetValue);
                        // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOnline.getValue()))
                        viewModelLoading3Visible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading3Inverse);
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.itemBinding
                            viewModelItemBinding = viewModel.itemBinding;
                            // read viewModel.conversations
                            viewModelConversations = viewModel.conversations;
                        }
                        // The list is registered as an observable rather than as LiveData; a null
                        // list likewise clears slot 1.
                        updateRegistration(1, viewModelConversations);
                }
                if ((dirtyFlags & 0xcL) != 0) {

                        // The refresh command is a plain field, reread only for a new view model
                        // or on invalidateAll, which is why its mask is 0xc.
                        if (viewModel != null) {
                            // read viewModel.refreshCommand
                            viewModelRefreshCommand = viewModel.refreshCommand;
                        }
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                this.mboundView4.setViewModel(viewModel);
                // A null command, from a missing view model, is still passed to the refresh
                // adapter.
                refresh.RefreshBindingAdapters.setOnRefresh(this.mWallpaperView, viewModelRefreshCommand);
        }
        if ((dirtyFlags & 0xdL) != 0) {
                viewadapter.BindingAdapters.setVisible(this.mCollectionsLineView, viewModelLoading3Visible);
        }
        if ((dirtyFlags & 0xeL) != 0) {
                // The four trailing nulls are optional arguments left for setAdapter to handle.
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mIndexLineView, viewModelItemBinding, viewModelConversations, null, null, null, null);
        }
        // Runs after the title bar received the view model above, within the same pass.
        executeBindingsOn(mboundView4);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isOnline
        flag 1 (0x2L): viewModel.conversations
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
