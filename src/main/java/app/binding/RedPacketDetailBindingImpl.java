/*
 * Binds the red packet detail screen to a RedPacketDetailViewModel. Six LiveData values (sender,
 * amount text, transaction hash, avatar, amount and an opened flag) each own a dirty bit, and the
 * model itself and a full refresh own two more. setVariable and onFieldChange only set bits and
 * request a rebind. executeBindings takes the bits under the lock, re-reads and re-registers just
 * the LiveData whose own, model or refresh bit is set, and then updates the matching views. The
 * two commands are plain fields, read only when the model changes or on a full refresh.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.galverex.chat.BR;

/**
 * 红包详情页 - ViewDataBinding
 */
@SuppressWarnings("all")
public class RedPacketDetailBindingImpl extends RedPacketDetailBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with an id but no binding expression get slots 11 to 14 so that mapBindings can
        // locate them by id. Slots 0 to 10 are found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297049, 11);
        sViewsWithIds.put(2131296557, 12);
        sViewsWithIds.put(2131297109, 13);
        sViewsWithIds.put(2131297095, 14);
    }
    @NonNull
    public final android.widget.TextView textView10;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public RedPacketDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots cover indexes 0 through 14 across tagged and id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private RedPacketDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the local field count, one per LiveData registered in executeBindings with ids 0 to
        // 5.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            );
        this.badgeView.setTag(null);
        this.iconView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Slots 10 and 7 are held only by this class. textView10 carries a click command, and
        // contentLayout has its visibility bound.
        this.textView10 = (android.widget.TextView) bindings[10];
        this.textView10.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.contentLayout.setTag(null);
        this.nameText.setTag(null);
        this.amountText.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        this.noteText.setTag(null);
        this.countText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Starts with the refresh bit so that the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit, and every mask in executeBindings contains it.
                mDirtyFlags = 0x80L;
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
        // Only BR.viewModel is accepted. Other ids return false without changing state.
        if (BR.viewModel == variableId) {
            this.viewModel = (com.galverex.chat.viewmodel.RedPacketDetailViewModel) variable;
            synchronized(this) {
                // 0x40 marks a new model. It is in every mask, so all six LiveData are re-read and
                // re-registered against the new model.
                mDirtyFlags |= 0x40L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 sender, 1 amountText, 2
        // txHash, 3 avatar, 4 amount, 5 opened. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSender((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelAmountText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelTxHash((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelAvatar((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelAmount((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelOpened((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSender(androidx.lifecycle.MutableLiveData ViewModelSender, int fieldId) {
        // Only a whole-value change (BR._all) counts. Each handler here sets its own bit, from 0x1
        // for sender to 0x20 for opened, following the localFieldId order.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmountText(androidx.lifecycle.MutableLiveData ViewModelAmountText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTxHash(androidx.lifecycle.MutableLiveData ViewModelTxHash, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(androidx.lifecycle.MutableLiveData ViewModelAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmount(androidx.lifecycle.MutableLiveData ViewModelAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOpened(androidx.lifecycle.MutableLiveData ViewModelOpened, int fieldId) {
        // Bit 0x20 feeds mask 0xe0, which re-reads the flag and resets the visibility of three
        // views.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step keeps any change that lands during
        // this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSenderGet = null;
        com.galverex.chat.viewmodel.RedPacketDetailViewModel viewModel = this.viewModel;
        java.lang.String viewModelAmountTextGet = null;
        java.lang.String viewModelTxHashGet = null;
        boolean ViewModelOpenedViewVISIBLEViewGONE = false;
        binding.BindingCommand<java.lang.Object> viewModelViewOnEtherscanCommand = null;
        binding.BindingCommand<java.lang.Object> viewModelCloseCommand = null;
        java.lang.String viewModelAmountGet = null;
        android.graphics.drawable.Drawable viewModelAvatarGet = null;
        androidx.lifecycle.LiveData viewModelSender = null;
        androidx.lifecycle.LiveData viewModelAmountText = null;
        androidx.lifecycle.LiveData viewModelTxHash = null;
        androidx.lifecycle.LiveData viewModelOpened = null;
        androidx.lifecycle.LiveData viewModelAmount = null;
        androidx.lifecycle.LiveData viewModelAvatar = null;
        java.lang.Boolean viewModelOpenedGet = null;

        // 0xff covers all eight bits. With none set, the pass reads nothing and touches no view.
        if ((dirtyFlags & 0xffL) != 0) {

            // Each LiveData block tests its own bit plus 0xc0 (model or full refresh). For
            // example, a sender change sets 0x1: 0x1 & 0xc1 is non-zero, so sender is re-read,
            // while 0x1 & 0xc2 is zero and amountText is skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sender
                        viewModelSender = viewModel.sender;
                    }
                    // Passing null unregisters the old observer, so a missing model or LiveData
                    // also stops updates from the previous one.
                    updateLiveDataRegistration(0, viewModelSender);


                    if (viewModelSender != null) {
                        // read viewModel.sender.getValue()
                        viewModelSenderGet = (java.lang.String) viewModelSender.getValue();
                    }


            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.amountText
                        viewModelAmountText = viewModel.amountText;
                    }
                    updateLiveDataRegistration(1, viewModelAmountText);


                    if (viewModelAmountText != null) {
                        // read viewModel.amountText.getValue()
                        viewModelAmountTextGet = (java.lang.String) viewModelAmountText.getValue();
                    }


            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.txHash
                        viewModelTxHash = viewModel.txHash;
                    }
                    updateLiveDataRegistration(2, viewModelTxHash);


                    if (viewModelTxHash != null) {
                        // read viewModel.txHash.getValue()
                        viewModelTxHashGet = (java.lang.String) viewModelTxHash.getValue();
                    }


            }
            // The commands are not observed, so they refresh only on a model change or full
            // refresh.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viewOnEtherscanCommand
                        viewModelViewOnEtherscanCommand = viewModel.viewOnEtherscanCommand;
                        // read viewModel.closeCommand
                        viewModelCloseCommand = viewModel.closeCommand;
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avatar
                        viewModelAvatar = viewModel.avatar;
                    }
                    updateLiveDataRegistration(3, viewModelAvatar);


                    if (viewModelAvatar != null) {
                        // read viewModel.avatar.getValue()
                        viewModelAvatarGet = (android.graphics.drawable.Drawable) viewModelAvatar.getValue();
                    }


            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.amount
                        viewModelAmount = viewModel.amount;
                    }
                    updateLiveDataRegistration(4, viewModelAmount);


                    if (viewModelAmount != null) {
                        // read viewModel.amount.getValue()
                        viewModelAmountGet = (java.lang.String) viewModelAmount.getValue();
                    }


            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.opened
                        viewModelOpened = viewModel.opened;
                    }
                    updateLiveDataRegistration(5, viewModelOpened);


                    if (viewModelOpened != null) {
                        // read viewModel.opened.getValue()
                        viewModelOpenedGet = (java.lang.Boolean) viewModelOpened.getValue();
                    }


                    // safeUnbox turns a null Boolean into false, so a missing model, LiveData or
                    // value all count as not opened.
                    ViewModelOpenedViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(viewModelOpenedGet);
            }
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The avatar drawable becomes the badge view's background, and a null value clears it.
            this.badgeView.setBackground(viewModelAvatarGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // iconView gets the close command, and textView10 gets the command read alongside it.
            viewadapter.BindingAdapters.setOnClick(this.iconView, viewModelCloseCommand);
            viewadapter.BindingAdapters.setOnClick(this.textView10, viewModelViewOnEtherscanCommand);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // One boolean drives the visibility of all three views, so they show or hide together.
            viewadapter.BindingAdapters.setVisible(this.contentLayout, ViewModelOpenedViewVISIBLEViewGONE);
            viewadapter.BindingAdapters.setVisible(this.amountText, ViewModelOpenedViewVISIBLEViewGONE);
            viewadapter.BindingAdapters.setVisible(this.statusText, ViewModelOpenedViewVISIBLEViewGONE);
        }
        // Text updates are gated per bit. For example, an amount-only change (0x10) rewrites one
        // text view and leaves the other three alone.
        if ((dirtyFlags & 0xd0L) != 0) {

            // nameText shows amount, timeText shows sender, noteText shows txHash and countText
            // shows amountText.
            app.netutil.TextBindingAdapters.setText(this.nameText, viewModelAmountGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            app.netutil.TextBindingAdapters.setText(this.timeText, viewModelSenderGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            app.netutil.TextBindingAdapters.setText(this.noteText, viewModelTxHashGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            app.netutil.TextBindingAdapters.setText(this.countText, viewModelAmountTextGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sender
        flag 1 (0x2L): viewModel.amountText
        flag 2 (0x4L): viewModel.txHash
        flag 3 (0x8L): viewModel.avatar
        flag 4 (0x10L): viewModel.amount
        flag 5 (0x20L): viewModel.opened
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
