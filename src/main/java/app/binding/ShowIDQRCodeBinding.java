/*
 * Binds the ID QR code screen to a ShowIDQRCodeViewModel. One SingleEventLiveData, addressText, is
 * observed in slot 0 and shown in the addressText view, and four plain command fields become click
 * commands on four views. setVariable and the LiveData callback set dirty bits, and
 * executeBindings reads and clears them before writing the views. The included title layout
 * binding is invalidated, checked, given the view model and lifecycle owner, and flushed together
 * with this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.galverex.chat.BR;
import com.galverex.chat.R;
import com.galverex.chat.viewmodel.ShowIDQRCodeViewModel;

import viewadapter.BindingAdapters;
import binding.BindingCommand;
import app.livedata.SingleEventLiveData;
import app.netutil.TextBindingAdapters;
import titlebar.TitleLayoutBinding;

public class ShowIDQRCodeBinding extends MultiViewBinding {

    /**
     * Bit meanings: 0x1 means the address LiveData changed, 0x2 the viewModel was replaced, and
     * 0x4 a full rebind. Starting at -1 sets all three for the first pass.
     */
    public long dirtyFlags = -1;
    public final TextView addressText;
    @NonNull
    public final TitleLayoutBinding titleBinding;


    public ShowIDQRCodeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses eight slots. sIncludes puts the title layout at slot 6, and sViewsWithIds puts one
        // id-only view at slot 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    // the layout's views are mapped once and handed on here
    private ShowIDQRCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observer slot, used for the address LiveData.
        super(bindingComponent, root, 1
                , (TextView) bindings[7]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[4]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
        );
        ((ConstraintLayout) this.fourthView).setTag(null);
        ((TextView) this.subtitleView).setTag(null);
        // Slot 6 holds the included title layout binding. Registering it as contained ties it to
        // this binding's updates.
        this.titleBinding = (TitleLayoutBinding) bindings[6];
        if (this.titleBinding != null) {
            setContainedBinding(titleBinding);
        }
        this.addressText = (TextView) bindings[2];
        this.addressText.setTag(null);
        ((ImageView) this.primaryView).setTag(null);
        ((TextView) this.actionView).setTag(null);
        ((TextView) this.thirdView).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Schedules the first full bind of this layout and of the title layout.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        titleBinding.invalidateAll();
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableID, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableID) {
            this.viewModel = (ShowIDQRCodeViewModel) variable;
            synchronized (this) {
                // 0x2 falls in both masks, 0x6 and 0x7, so a new view model rereads the address
                // and every command.
                dirtyFlags |= 0x2L;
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
        // Slot 0 is the only registration; any other position reports no change.
        switch (position) {
            case 0:
                return liveDataAddressText((SingleEventLiveData) mask, fieldId);
        }
        return false;
    }
    private boolean liveDataAddressText(SingleEventLiveData LiveDataAddressText, int fieldId) {
        switch (fieldId) {
            // Only whole-value changes count. Returning true makes ViewDataBinding schedule a
            // rebind.
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public void executeBindings() {
        // Copying and zeroing under the lock keeps bits set during this pass for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BindingCommand<Object> viewModelSaveAction = null;
        String liveDataAddressTextPostValue = null;
        BindingCommand<Object> viewModelSaveEvent = null;
        LiveData liveDataAddressText = null;
        ShowIDQRCodeViewModel viewModel = (ShowIDQRCodeViewModel) this.viewModel;
        BindingCommand<Object> viewModelCopyAction = null;
        BindingCommand<Object> viewModelAddressActionTitle = null;
        if ((dirtyFlags & 0x7L) != 0) {

            // Unlike the commands, the address LiveData has no narrower test: any dirty bit
            // rereads and re-registers it. A null view model unregisters slot 0.
            liveDataAddressText = viewModel != null ? viewModel.addressText : null;
            updateLiveDataRegistration(0, liveDataAddressText);

            // Example: with only 0x1 set, 0x1 & 0x6 is 0, so the commands stay null and the click
            // block below is skipped, keeping earlier listeners. 0x1 & 0x7 is 1, so the address
            // text is rewritten.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelSaveAction = viewModel.saveAction;
                    viewModelSaveEvent = viewModel.saveEvent;
                    viewModelAddressActionTitle = viewModel.addressActionTitle;
                    viewModelCopyAction = viewModel.copyAction;
                }
            }




            if (liveDataAddressText != null) {
                // The cast assumes the LiveData holds a String; any other type throws
                // ClassCastException.
                liveDataAddressTextPostValue = (String) liveDataAddressText.getValue();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            BindingAdapters.bindClickCommand((TextView) this.subtitleView, viewModelAddressActionTitle);
            // The title layout receives the same view model whenever this one changes.
            titleBinding.setViewModel(viewModel);
            BindingAdapters.bindClickCommand((ImageView) this.primaryView, viewModelSaveAction);
            BindingAdapters.bindClickCommand((TextView) this.actionView, viewModelSaveEvent);
            BindingAdapters.bindClickCommand((TextView) this.thirdView, viewModelCopyAction);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextBindingAdapters.setText(this.addressText, liveDataAddressTextPostValue);
        }
        // Flushes the title layout's pending bindings in the same pass.
        titleBinding.executePendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the title layout observe its LiveData under the same
        // lifecycle.
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;


    static {
        // Eight slots, to match mapBindings. The title_layout include sits under slot 0 and binds
        // into slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
                , new String[] {"title_layout"}
        , new int[] {6}
        , new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_hint_text, 7);
    }


}
