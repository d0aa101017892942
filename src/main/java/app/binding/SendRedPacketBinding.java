/*
 * Drives the send-red-packet screen from a SendRedPacketViewModel. Five LiveData values (title,
 * note, amount, hint and confirmPayEnable) each own one observer slot and one dirty bit.
 * executeBindings rereads only the values whose own bit, or the view-model or full-rebind bit, is
 * set. amountInput and noteText are two-way bound: InverseBindingListeners write edits into the
 * view model's amount and noteText LiveData. The included title layout binding is kept in step,
 * since invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all forward to
 * it, and it receives the same view model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.galverex.chat.BR;
import com.galverex.chat.R;
import com.galverex.chat.viewmodel.SendRedPacketViewModel;

import viewadapter.BindingAdapters;
import binding.BindingCommand;
import app.netutil.TextBindingAdapters;
import titlebar.TitleLayoutBinding;

public class SendRedPacketBinding extends MultiViewBinding {

    /**
     * Bit meanings: 0x1 titleText, 0x2 noteText, 0x4 amount, 0x8 hintText and 0x10
     * confirmPayEnable mean that LiveData changed. 0x20 means the viewModel was replaced and 0x40
     * a full rebind. Starting at -1 sets every bit for the first pass.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final TextView hintText;
    // writes the edited amount back to the view model
    public androidx.databinding.InverseBindingListener amountTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each edit and drops the text while the view model or its amount LiveData is
            // null. amountInput is read when this fires, not when the listener is created, so the
            // field being assigned later in the constructor is fine.
            String amount = TextBindingAdapters.getTextString(SendRedPacketBinding.this.amountInput);
            androidx.lifecycle.MutableLiveData<String> tVar___android_text = null;
            SendRedPacketViewModel viewModel = (SendRedPacketViewModel) SendRedPacketBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                tVar___android_text = viewModel.amount;
                boolean tVar___android_textAndroidxLifecycleLiveDataNull = (tVar___android_text) != null;
                if (tVar___android_textAndroidxLifecycleLiveDataNull) {
                    tVar___android_text.setValue(amount);
                }
            }
        }
    };
    public final EditText amountInput;
    // writes the edited note back to the view model
    public androidx.databinding.InverseBindingListener noteTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same path as amountTextListener, but noteText's text goes into viewModel.noteText.
            String noteTextStr = TextBindingAdapters.getTextString(SendRedPacketBinding.this.noteText);
            androidx.lifecycle.MutableLiveData<String> tVar___android_text = null;
            SendRedPacketViewModel viewModel = (SendRedPacketViewModel) SendRedPacketBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != null;
            if (viewModelJavaLangObjectNull) {
                tVar___android_text = viewModel.noteText;
                boolean tVar___android_textAndroidxLifecycleLiveDataNull = (tVar___android_text) != null;
                if (tVar___android_textAndroidxLifecycleLiveDataNull) {
                    tVar___android_text.setValue(noteTextStr);
                }
            }
        }
    };
    public final TextView noteText;
    @NonNull
    public final ConstraintLayout panelLayout;
    @NonNull
    public final TitleLayoutBinding titleBinding;


    public SendRedPacketBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses twelve slots. sIncludes puts the title layout at slot 9, and sViewsWithIds puts two
        // id-only views at slots 10 and 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    // the layout's views are mapped once and handed on here
    private SendRedPacketBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observer slots, one for each LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 5
                , (TextView) bindings[3]
                , (LinearLayoutCompat) bindings[10]
                , (Button) bindings[5]
                , (Button) bindings[4]
                , (TextView) bindings[11]
                , (TextView) bindings[7]
        );
        ((TextView) this.titleView).setTag(null);
        // Registering the include as a contained binding ties it to this binding's update cycle.
        this.titleBinding = (TitleLayoutBinding) bindings[9];
        if (this.titleBinding != null) {
            setContainedBinding(titleBinding);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((Button) this.thirdView).setTag(null);
        this.amountInput = (EditText) bindings[1];
        this.amountInput.setTag(null);
        this.noteText = (TextView) bindings[2];
        this.noteText.setTag(null);
        this.panelLayout = (ConstraintLayout) bindings[6];
        this.panelLayout.setTag(null);
        this.hintText = (TextView) bindings[8];
        this.hintText.setTag(null);
        ((Button) this.fourthView).setTag(null);
        ((TextView) this.actionView).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Schedules the first full bind of this layout and, through invalidateAll, of the title
        // layout.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of every mask used in executeBindings, so a full rebind runs all
            // blocks.
            dirtyFlags = 0x40L;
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
        // Pending work in the title layout also counts, so a single check covers both layouts.
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableID, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableID) {
            this.viewModel = (SendRedPacketViewModel) variable;
            synchronized (this) {
                // 0x20 is in every mask except the watcher block's 0x40. A new view model
                // therefore rereads all values and commands without reattaching watchers.
                dirtyFlags |= 0x20L;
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
        // position is the slot from updateLiveDataRegistration: 0 title, 1 note, 2 amount, 3 hint,
        // 4 confirmPayEnable. Each helper sets that value's bit.
        switch (position) {
            case 0:
                return liveDataTitleText((androidx.lifecycle.MutableLiveData<String>) mask, fieldId);
            case 1:
                return liveDataNoteText((androidx.lifecycle.MutableLiveData<String>) mask, fieldId);
            case 2:
                return liveDataAmount((androidx.lifecycle.MutableLiveData<String>) mask, fieldId);
            case 3:
                return liveDataHintText((androidx.lifecycle.MutableLiveData<String>) mask, fieldId);
            case 4:
                return liveDataConfirmPayEnable((androidx.lifecycle.MutableLiveData<Boolean>) mask, fieldId);
            default:
                return false;
        }
    }

    private boolean liveDataAmount(androidx.lifecycle.MutableLiveData<String> LiveDataAmount, int fieldId) {
        switch (fieldId) {
            // Only whole-value changes count. Returning true makes ViewDataBinding schedule a
            // rebind.
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    private boolean liveDataNoteText(androidx.lifecycle.MutableLiveData<String> LiveDataNoteText, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    private boolean liveDataTitleText(androidx.lifecycle.MutableLiveData<String> LiveDataTitleText, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    private boolean liveDataHintText(androidx.lifecycle.MutableLiveData<String> LiveDataHintText, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    private boolean liveDataConfirmPayEnable(androidx.lifecycle.MutableLiveData<Boolean> LiveDataConfirmPayEnable, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing under the lock keeps bits set by callbacks during this pass for the
        // next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String liveDataNoteTextPostValue = null;
        boolean liveDataHintTextPostValueString = false;
        String liveDataHintTextPostValue = null;
        Boolean liveDataConfirmPayEnablePostValue = null;
        String liveDataAmountPostValue = null;
        String liveDataTitleTextPostValue = null;
        BindingCommand<Object> viewModelToggleCommand = null;
        boolean dataBindingUtilSafeUnboxLiveDataConfirmPayEnablePostValue = false;
        LiveData liveDataConfirmPayEnable = null;
        LiveData liveDataAmount = null;
        LiveData liveDataTitleText = null;
        BindingCommand<Object> amountCommand = null;
        LiveData liveDataNoteText = null;
        BindingCommand<Object> amountConfirmCommand = null;
        LiveData liveDataHintText = null;


        SendRedPacketViewModel viewModel = (SendRedPacketViewModel) this.viewModel;
        // 0x7f is every bit, so the reads below are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is 0x40|0x20|0x1. Re-registering slot 0 moves the observer to the current view
            // model's titleText, or drops it when that is null.
            if ((dirtyFlags & 0x61L) != 0) {

                liveDataTitleText = viewModel != null ? viewModel.titleText : null;
                updateLiveDataRegistration(0, liveDataTitleText);




                if (liveDataTitleText != null) {
                    liveDataTitleTextPostValue = (String) liveDataTitleText.getValue();
                }
            }
            // Commands are plain fields, reread only when the view model changes or on a full
            // rebind.
            if ((dirtyFlags & 0x60L) != 0) {

                if (viewModel != null) {
                    amountConfirmCommand = viewModel.amountConfirmCommand;
                    amountCommand = viewModel.amountCommand;
                    viewModelToggleCommand = viewModel.toggleCommand;
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                liveDataNoteText = viewModel != null ? viewModel.noteText : null;
                updateLiveDataRegistration(1, liveDataNoteText);




                if (liveDataNoteText != null) {
                    liveDataNoteTextPostValue = (String) liveDataNoteText.getValue();
                }
            }
            // Example: when only the amount LiveData changes, the flags are 0x4. 0x4 & 0x64 is
            // nonzero, but 0x4 & 0x61, 0x62, 0x68 and 0x70 are all 0, so only amountInput is
            // rewritten.
            if ((dirtyFlags & 0x64L) != 0) {

                liveDataAmount = viewModel != null ? viewModel.amount : null;
                updateLiveDataRegistration(2, liveDataAmount);




                if (liveDataAmount != null) {
                    liveDataAmountPostValue = (String) liveDataAmount.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                liveDataHintText = viewModel != null ? viewModel.hintText : null;
                updateLiveDataRegistration(3, liveDataHintText);




                // A null LiveData or value leaves the hint null, which the check below treats as
                // empty. Null and an empty string both give true; a two-letter hint gives length 2
                // and false.
                if (liveDataHintText != null) {
                    liveDataHintTextPostValue = (String) liveDataHintText.getValue();
                }
                // true when there is no hint text
                liveDataHintTextPostValueString = (liveDataHintTextPostValue != null ? liveDataHintTextPostValue.length() : 0) == 0;

            }
            if ((dirtyFlags & 0x70L) != 0) {

                liveDataConfirmPayEnable = viewModel != null ? viewModel.confirmPayEnable : null;
                updateLiveDataRegistration(4, liveDataConfirmPayEnable);




                if (liveDataConfirmPayEnable != null) {
                    liveDataConfirmPayEnablePostValue = (Boolean) liveDataConfirmPayEnable.getValue();
                }
                // safeUnbox turns a null Boolean into false, so with no value the confirm state is
                // false.
                dataBindingUtilSafeUnboxLiveDataConfirmPayEnablePostValue = ViewDataBinding.safeUnbox(liveDataConfirmPayEnablePostValue);

            }
        }
        // The view writes come after all the reads, so each block uses values computed above under
        // the same flags.
        if ((dirtyFlags & 0x61L) != 0) {
            TextBindingAdapters.setText((TextView) this.titleView, liveDataTitleTextPostValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The title layout gets the same view model whenever it changes. Its own views update
            // in titleBinding.executePendingBindings at the end.
            this.titleBinding.setViewModel(viewModel);
            BindingAdapters.bindClickCommand(this.hintText, viewModelToggleCommand);
            BindingAdapters.bindClickCommand((Button) this.thirdView, amountCommand);
            BindingAdapters.bindClickCommand((Button) this.fourthView, amountConfirmCommand);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextBindingAdapters.setText(this.amountInput, liveDataAmountPostValue);
        }
        // Watchers are attached only on a full rebind, so setVariable alone does not call
        // setTextWatcher again.
        if ((dirtyFlags & 0x40L) != 0) {

            TextBindingAdapters.setTextWatcher(this.amountInput, null, null, null, amountTextListener);
            TextBindingAdapters.setTextWatcher(this.noteText, null, null, null, noteTextListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextBindingAdapters.setText(this.noteText, liveDataNoteTextPostValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // panelLayout's state follows whether the hint is empty, and actionView shows the hint
            // itself.
            BindingAdapters.bindViewState(this.panelLayout, liveDataHintTextPostValueString);
            TextBindingAdapters.setText((TextView) this.actionView, liveDataHintTextPostValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // One flag drives both views: thirdView through bindViewState, and fourthView's
            // enabled state directly.
            BindingAdapters.bindViewState((Button) this.thirdView, dataBindingUtilSafeUnboxLiveDataConfirmPayEnablePostValue);
            ((Button) this.fourthView).setEnabled(dataBindingUtilSafeUnboxLiveDataConfirmPayEnablePostValue);
        }
        // Runs the title layout's pending work in the same pass, after this layout's views are
        // set.
        titleBinding.executePendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the title layout's LiveData observers follow the same
        // lifecycle.
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;


    static {
        // Twelve slots, to match mapBindings. setIncludes(0, ...) places the title_layout include
        // under slot 0 and binds it into slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0
                , new String[] {"title_layout"}
        , new int[] {9}
        , new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no expressions; mapBindings stores them at slots 10 and 11.
        sViewsWithIds.put(R.id.amount_confirm, 10);
        sViewsWithIds.put(R.id.money_sign, 11);
    }


}
