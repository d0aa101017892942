/*
 * Binds a group chat detail screen to a GroupChatDetailViewModel. Three LiveData values (admin
 * flag, owner flag, group info) and an observable member list are registered as local fields 0 to
 * 3, and a change to any of them sets its own dirty bit through onFieldChange. setVariable sets
 * 0x10 and invalidateAll sets 0x20. executeBindings reads and clears the bits, then recomputes and
 * applies only the groups of views whose mask matches, so a single LiveData update touches just
 * the views that depend on it. The included title layout is invalidated, checked and flushed
 * together with this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ObservableList;
import com.galverex.chat.BR;
import com.galverex.chat.model.bean.GroupInfo;
import com.galverex.chat.viewmodel.GroupChatDetailViewModel;
import binding.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import app.widget.SwitchHelper;
import app.netutil.TextBindingAdapters;
import titlebar.TitleLayoutBinding;
import viewadapter.BindingAdapters;

public class GroupChatDetailBindingImpl extends GroupChatDetailBinding
{
    /**
     * Fourteen binding slots, with the included title layout under the root at slot 0 stored in
     * slot 10.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 admin LiveData, 0x2 member list, 0x4 owner LiveData, 0x8 group info, 0x10 view
     * model, 0x20 full rebind.
     */
    public long dirtyFlags;
    public final Button actionButton;
    public final TextView gidView;
    public final TitleLayoutBinding titleLayout;

    static
    {
        sIncludes.setIncludes(0, new String[]{
            "title_layout"
        }, new int[]{
            10
        }, new int[]{
            2131493111
        });
        // Ids mapped to slots 11 to 13; these views are found by id rather than by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296688, 11);
        sViewsWithIds.put(2131296364, 12);
        sViewsWithIds.put(2131296578, 13);
    }

    public GroupChatDetailBindingImpl(final DataBindingComponent bindingComponent, final View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private GroupChatDetailBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] bindings)
    {
        // Four local fields are declared, matching the registration indices 0 to 3 used in
        // executeBindings and the four cases in onFieldChange.
        super(bindingComponent, view, 4, (TextView)bindings[12], (ImageView)bindings[8], (TextView)bindings[5], (SwitchCompat)bindings[6], (TextView)bindings[4], (TextView)bindings[13], (TextView)bindings[3], (RecyclerView)bindings[1], (View)bindings[11], (TextView)bindings[2]);
        // Replaced with 0x20 by the invalidateAll call at the end of the constructor.
        this.dirtyFlags = -1L;
        this.avatar.setTag((Object)null);
        this.nameText.setTag((Object)null);
        this.muteSwitch.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.subtitleText.setTag((Object)null);
        this.memberList.setTag((Object)null);
        this.titleLayout = (TitleLayoutBinding)bindings[10];
        setContainedBinding(this.titleLayout);
        ((ConstraintLayout)bindings[0]).setTag((Object)null);
        this.gidView = (TextView)bindings[7];
        this.gidView.setTag((Object)null);
        this.actionButton = (Button)bindings[9];
        this.actionButton.setTag((Object)null);
        this.leaveText.setTag((Object)null);
        // Stores this binding on the root view under the library's dataBinding key so it can be
        // looked up from the view later.
        view.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        BindingCommand<Object> presenter = null;
        BindingCommand<Boolean> muteCommand = null;
        BindingCommand<Object> changeNameCommand = null;
        BindingCommand<Object> manageMembersCommand = null;
        BindingCommand<Object> copyGidCommand = null;
        boolean admin = false;
        ItemBinding itemBinding = null;
        boolean owner = false;
        ObservableList observableList = null;
        String gid = null;
        String name = null;
        BindingCommand<Object> showQrCommand = null;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final GroupChatDetailViewModel viewModel = this.viewModel;

        // 0x3f is the union of every group's mask, so no value is read when no bit is set.
        if ((0x3fL & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0x31L) != 0x0L) {
                // Points observation at index 0 to the current view model's isAdmin, or clears it
                // when there is none, so later changes arrive as onFieldChange(0, ...).
                LiveData isAdminData = (null != viewModel) ? viewModel.isAdmin : null;
                this.updateLiveDataRegistration(0, isAdminData);
                // safeUnbox turns a missing LiveData or a null value into false.
                admin = ViewDataBinding.safeUnbox((isAdminData != null) ? ((Boolean)isAdminData.getValue()) : null);
            }

            // Commands are re-read only for a new view model or a full rebind, never for a
            // LiveData or list bit.
            if ((dirtyFlags & 0x30L) != 0x0L && viewModel != null) {
                presenter = viewModel.removeMemberCommand;
                showQrCommand = viewModel.showQrCommand;
                muteCommand = viewModel.muteCommand;
                changeNameCommand = viewModel.changeNameCommand;
                manageMembersCommand = viewModel.manageMembersCommand;
                copyGidCommand = viewModel.copyGidCommand;
            }

            if ((dirtyFlags & 0x32L) != 0x0L) {
                if (viewModel != null) {
                    itemBinding = viewModel.itemBinding;
                    observableList = viewModel.adapter;
                }
                // Called even when the list is null, so the registration at index 1 always follows
                // the current view model's list.
                this.updateRegistration(1, observableList);
            }

            if ((dirtyFlags & 0x34L) != 0x0L) {
                LiveData isOwnerData = (null != viewModel) ? viewModel.isOwner : null;
                this.updateLiveDataRegistration(2, isOwnerData);
                owner = ViewDataBinding.safeUnbox((isOwnerData != null) ? ((Boolean)isOwnerData.getValue()) : null);
            }

            if ((dirtyFlags & 0x38L) != 0x0L) {
                LiveData groupInfoData = (null != viewModel) ? viewModel.groupInfo : null;
                this.updateLiveDataRegistration(3, groupInfoData);
                // When group info or its value is null, gid and name stay null and both text views
                // later receive null.
                GroupInfo info = (groupInfoData != null) ? ((GroupInfo)groupInfoData.getValue()) : null;
                if (info != null) {
                    gid = info.getGid();
                    name = info.getName();
                }
            }
        }

        // Example: an owner-only change sets 0x4; 0x30 & 0x4 is zero, so no click listener is
        // rebound, but 0x34 & 0x4 is non-zero, so only nameText visibility is updated.
        if ((0x30L & dirtyFlags) != 0x0L) {
            BindingAdapters.bindClickCommand(this.avatar, copyGidCommand);
            BindingAdapters.bindClickCommand(this.nameText, presenter);
            SwitchHelper.bindSwitchListener(this.muteSwitch, muteCommand);
            BindingAdapters.bindClickCommand(this.titleText, showQrCommand);
            BindingAdapters.bindClickCommand(this.subtitleText, changeNameCommand);
            this.titleLayout.setViewModel(viewModel);
            BindingAdapters.bindClickCommand(this.actionButton, manageMembersCommand);
            BindingAdapters.bindClickCommand(this.leaveText, changeNameCommand);
        }
        if ((dirtyFlags & 0x34L) != 0x0L) {
            BindingAdapters.setVisible(this.nameText, owner);
        }
        if ((0x31L & dirtyFlags) != 0x0L) {
            // Re-applied when the admin bit (0x1), the view model bit or the full rebind bit is
            // set.
            SwitchHelper.setSwitchChecked(this.muteSwitch, admin);
        }
        if ((dirtyFlags & 0x38L) != 0x0L) {
            TextBindingAdapters.setText(this.subtitleText, name);
            TextBindingAdapters.setText(this.gidView, gid);
        }
        if ((dirtyFlags & 0x32L) != 0x0L) {
            // Rebinds the member list adapter whenever the list, the view model or the full rebind
            // bit is set.
            BindingRecyclerViewAdapters.setAdapter(this.memberList, itemBinding, observableList, null, null, null, null);
        }

        this.titleLayout.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending when this binding has bits set or the title layout reports pending work of its
        // own.
        return this.titleLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every dirty mask, so this rebinds everything
            this.dirtyFlags = 32L;
        }
        // The title layout is invalidated too, so a full rebind here also refreshes it.
        this.titleLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                final androidx.lifecycle.MutableLiveData isAdminData = (androidx.lifecycle.MutableLiveData)object;
                // Only a whole-object change (BR._all) marks the field dirty; any other property
                // id returns false and causes no rebind.
                if (fieldId != BR._all) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                    return true;
                }
            }
            case 1: {
                final ObservableList list = (ObservableList)object;
                if (fieldId != BR._all) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                    return true;
                }
            }
            case 2: {
                final androidx.lifecycle.MutableLiveData isOwnerData = (androidx.lifecycle.MutableLiveData)object;
                if (fieldId != BR._all) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                    return true;
                }
            }
            case 3: {
                final androidx.lifecycle.MutableLiveData groupInfoData = (androidx.lifecycle.MutableLiveData)object;
                if (fieldId != BR._all) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 8L;
                    return true;
                }
            }
            // An unknown local field index is ignored and requests no rebind.
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.viewModel = (GroupChatDetailViewModel)variable;
            synchronized (this) {
                // Only 0x10 is set here, yet every group is recomputed because every dirty mask in
                // executeBindings includes 0x10.
                this.dirtyFlags |= 0x10L;
            }
            this.notifyPropertyChanged(2);
            this.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
