/*
 * Binds one group list row to the GroupChatItem set under BR.item. The item supplies an avatar
 * through LiveData, a group info object whose name is shown, and a click command for the row.
 * setVariable and the avatar observer set bits in mDirtyFlags. executeBindings takes the bits
 * under the lock, re-registers the avatar LiveData and writes its value as the image view's
 * background. It updates the name text and row click handler only when the item itself changed or
 * on a full refresh.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galverex.chat.BR;

/**
 * 群信息 - ViewDataBinding
 */
@SuppressWarnings("all")
public class GroupInfoBinding extends ContentBindingBase {

    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * mapBindings finds all three views by tag, since neither includes nor an id map are given.
     */
    public GroupInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private GroupInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observables: the avatar LiveData at local field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((androidx.constraintlayout.utils.widget.ImageFilterView) this.primaryView).setTag(null);
        // Slot 0, the row's LinearLayout, is kept in its own field because the click command is
        // bound to it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        ((android.widget.TextView) this.secondaryView).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and lies inside both masks used in executeBindings
                // (0x7 and 0x6).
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
        // The row item is stored in the base class's viewModel field and cast back to
        // GroupChatItem in executeBindings.
        if (BR.item == variableId) {
            this.viewModel = (app.chat.actions.GroupChatItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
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
                return onChangeViewModelAvatarLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAvatarLiveData(androidx.lifecycle.MutableLiveData ViewModelAvatarLiveData, int fieldId) {
        // A whole-value avatar change sets 0x1, which is inside mask 0x7 but not 0x6, so only the
        // background is rebound.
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
        java.lang.String viewModelGroupInfoName = null;
        com.galverex.chat.model.bean.GroupInfo viewModelGroupInfo = null;
        app.chat.actions.GroupChatItem viewModel = (app.chat.actions.GroupChatItem) this.viewModel;
        binding.BindingCommand<java.lang.Object> viewModelClickCommand = null;
        androidx.lifecycle.LiveData viewModelAvatarLiveData = null;
        android.graphics.drawable.Drawable viewModelAvatarLiveDataGet = null;

        // 0x7 is non-zero whenever any flag is set, so the avatar is re-read and its registration
        // refreshed on every pass. For example, an item change sets 0x2, and both this block and
        // the inner 0x6 block run.
        if ((dirtyFlags & 0x7L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.avatarLiveData
                        viewModelAvatarLiveData = viewModel.avatarLiveData;
                    }
                    // LiveData changes only reach onFieldChange once a lifecycle owner is set on
                    // the binding. Passing a null LiveData removes the old observer.
                    updateLiveDataRegistration(0, viewModelAvatarLiveData);


                    if (viewModelAvatarLiveData != null) {
                        // read viewModel.avatarLiveData.getValue()
                        viewModelAvatarLiveDataGet = (android.graphics.drawable.Drawable) viewModelAvatarLiveData.getValue();
                    }
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.groupInfo
                        viewModelGroupInfo = viewModel.groupInfo;
                        // read viewModel.clickCommand
                        viewModelClickCommand = viewModel.clickCommand;
                    }


                    // With no group info the name stays null, and the text adapter receives null.
                    if (viewModelGroupInfo != null) {
                        // read viewModel.groupInfo.getName()
                        viewModelGroupInfoName = viewModelGroupInfo.getName();
                    }
            }
        }
        // A null avatar value is also passed to setBackground, which removes the background.
        if ((dirtyFlags & 0x7L) != 0) {

            ((androidx.constraintlayout.utils.widget.ImageFilterView) this.primaryView).setBackground(viewModelAvatarLiveDataGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            viewadapter.BindingAdapters.setOnClick(this.rootLayout, viewModelClickCommand);
            app.netutil.TextBindingAdapters.setText((android.widget.TextView) this.secondaryView, viewModelGroupInfoName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.avatarLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
