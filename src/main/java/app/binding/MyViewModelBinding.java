/*
 * Binds a MyViewModel to a swipe-to-refresh screen of texts, images, buttons and two switches.
 * Thirteen view model fields (ObservableField, ObservableBoolean and LiveData) are observed in
 * slots 0 to 12. A change in slot n reaches onFieldChange, which sets dirty bit 1<<n.
 * executeBindings takes the accumulated bits and re-reads only the fields whose own bit, the view
 * model bit 0x2000 or the full-invalidation bit 0x4000 is set, then pushes those values to their
 * views. Click, switch and refresh commands are re-attached only on 0x2000 or 0x4000. setVariable
 * and invalidateAll only schedule work through requestRebind; views change in the later
 * executeBindings pass.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.MyViewModel;
import binding.BindingCommand;
import app.livedata.SingleEventLiveData;
import refresh.RefreshBindingAdapters;
import app.netutil.TextBindingAdapters;
import viewadapter.BindingAdapters;
import app.widget.SwitchHelper;

public class MyViewModelBinding extends MyFragmentBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Each key maps to a slot index from 24 to 31 in the 32-entry array built by mapBindings.
        // The constructor reads those slots as further views for the superclass.
        viewIdMap.put(2131296784, 24);
        viewIdMap.put(2131296786, 25);
        viewIdMap.put(2131296371, 26);
        viewIdMap.put(2131296523, 27);
        viewIdMap.put(2131296362, 28);
        viewIdMap.put(2131296568, 29);
        viewIdMap.put(2131296483, 30);
        viewIdMap.put(2131297113, 31);
    }

    /**
     * Fifteen bits are used: 0x1 to 0x1000 for the thirteen observed fields in slot order, 0x2000
     * for a new view model and 0x4000 for a full invalidation. The starting value of -1 holds
     * until invalidateAll in the constructor sets 0x4000.
     */
    public long dirtyFlags = -1L;
    // The bound view model, under the name this binding uses.
    public MyViewModel myViewModel;

    /**
     * These two views are held in this class: the text from slot 20 and the image view from slot
     * 22.
     */
    public final TextView titleText2;
    public final ImageFilterView avatarView;

    public MyViewModelBinding(DataBindingComponent component, View view) {
        // There are 32 slots, indices 0 to 31. There are no includes, so the include table is
        // null.
        this(component, view, mapBindings(component, view, 32, null, viewIdMap));
    }

    private MyViewModelBinding(DataBindingComponent component, View view, Object[] taged) {
        // The 13 matches observation slots 0 to 12 used by executeBindings and onFieldChange. The
        // remaining arguments are mapped views cast to their widget types.
        super(component, view, 13, (TextView) taged[14], (Button) taged[9], (ImageView) taged[4],
                (TextView) taged[18], (ImageFilterView) taged[1], (ConstraintLayout) taged[28], (ImageView) taged[26],
                (TextView) taged[17], (TextView) taged[23], (SwitchCompat) taged[16], (TextView) taged[30],
                (TextView) taged[8], (TextView) taged[10], (TextView) taged[27], (SwitchCompat) taged[15], (TextView) taged[29], (ImageView) taged[3],
                (TextView) taged[2], (TextView) taged[7], (TextView) taged[12], (TextView) taged[13], (TextView) taged[6], (ImageView) taged[24], (ImageView) taged[5],
                (ImageView) taged[25], (TextView) taged[19], (SwipeRefreshLayout) taged[0], (TextView) taged[21], (Button) taged[11], (TextView) taged[31]);
        // Clears the tags that were used to locate these views during mapping, now that each one
        // is held in a field.
        this.nameText.setTag(null);
        this.confirmButton.setTag(null);
        this.avatarImage.setTag(null);
        this.titleText.setTag(null);
        this.coverImage.setTag(null);
        this.subtitleText.setTag(null);
        this.summaryText.setTag(null);
        this.notifySwitch.setTag(null);
        this.priceText.setTag(null);
        this.countText.setTag(null);
        this.privacySwitch.setTag(null);
        this.badgeImage.setTag(null);
        this.dateText.setTag(null);
        this.titleText2 = (TextView) taged[20];
        this.titleText2.setTag(null);
        this.avatarView = (ImageFilterView) taged[22];
        this.avatarView.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        this.detailText.setTag(null);
        this.infoText.setTag(null);
        this.arrowImage.setTag(null);
        this.footerText.setTag(null);
        this.refreshLayout.setTag(null);
        this.emptyText.setTag(null);
        this.actionButton.setTag(null);
        // Stores this binding on the root view under the data binding tag key.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     Invalidates any flag that may potentially cause new evaluation next time next frame.
     **/
    @Override public void invalidateAll() {
        synchronized(this) {
            // 0x4000 is part of every mask tested in executeBindings, so the next pass re-reads
            // every field and re-attaches every command.
            dirtyFlags = 0x4000L;
        }
        super.requestRebind();
    }

    /**
     Returns true if any flag potentially causing a new evaluation next frame is set.
     **/
    @Override public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L)return true;
        }
        return false;
    }

    /**
     Core Data Binding logic.<p>
     Evaluates all new computed values for next frame, then notifies the View.
     **/
    @Override public void executeBindings() {
        long fs;
        synchronized(this) {
            // A snapshot taken and cleared under one lock keeps bits set by onFieldChange during
            // the pass for the next pass.
            fs = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // If the model is null, every value keeps its default below (null or false) and every
        // command is null.
        MyViewModel data = this.myViewModel;
        BindingCommand<Object> dataNameClickCommand = null;
        BindingCommand<Object> dataConfirmClickCommand = null;
        BindingCommand<Object> dataAvatarClickCommand = null;
        BindingCommand<Object> dataTitleClickCommand = null;
        BindingCommand<Object> dataCoverClickCommand = null;
        BindingCommand<Object> dataSubtitleClickCommand = null;
        BindingCommand<Object> dataSummaryClickCommand = null;
        BindingCommand<Boolean> dataNotifyCheckedCommand = null;
        BindingCommand<Boolean> dataPrivacyCheckedCommand = null;
        BindingCommand<Object> dataSecondTitleClickCommand = null;
        BindingCommand<Object> dataTimeClickCommand = null;
        BindingCommand<Object> dataStatusClickCommand = null;
        BindingCommand<Object> dataArrowClickCommand = null;
        BindingCommand<Object> dataRefreshCommand = null;
        BindingCommand<Object> dataEmptyClickCommand = null;
        BindingCommand<Object> dataActionClickCommand = null;
        String dataPriceText = null;
        String dataDetailText = null;
        String dataInfoText = null;
        boolean dataPrivacyChecked = false;
        boolean dataNotifyChecked = false;
        Drawable dataCoverBackground = null;
        String dataCountText = null;
        String dataSecondTitleText = null;
        String dataDateText = null;
        boolean dataActionEnabled = false;
        boolean dataAvatarVisible = false;
        boolean dataConfirmEnabled = false;
        boolean dataInfoVisible = false;

        // 0x7fff covers all fifteen bits, so this block runs whenever anything is dirty. Each
        // inner test is 0x6000 plus that field's own bit.
        if((fs & (0x7fffL)) != 0L) {
            // Commands are read only for a new model or a full invalidation. Field changes never
            // replace them.
            if((fs & (0x6000L)) != 0L && data != null) {
                dataStatusClickCommand = data.statusClickCommand;
                dataRefreshCommand = data.refreshCommand;
                dataActionClickCommand = data.actionClickCommand;
                dataNameClickCommand = data.nameClickCommand;
                dataPrivacyCheckedCommand = data.privacyCheckedCommand;
                dataSubtitleClickCommand = data.subtitleClickCommand;
                dataTitleClickCommand = data.titleClickCommand;
                dataSummaryClickCommand = data.summaryClickCommand;
                dataArrowClickCommand = data.arrowClickCommand;
                dataSecondTitleClickCommand = data.secondTitleClickCommand;
                dataAvatarClickCommand = data.avatarClickCommand;
                dataEmptyClickCommand = data.emptyClickCommand;
                dataTimeClickCommand = data.timeClickCommand;
                dataNotifyCheckedCommand = data.notifyCheckedCommand;
                dataCoverClickCommand = data.coverClickCommand;
                dataConfirmClickCommand = data.confirmClickCommand;
            }
            if((fs & (0x6001L)) != 0L) {
                ObservableField dataPriceTextField = data != null ? data.priceText : null;
                // Points observation slot 0 at the current model's priceText, so later changes
                // reach onFieldChange as index 0 and set bit 0x1.
                updateRegistration(0, dataPriceTextField);
                if(dataPriceTextField != null) {
                    dataPriceText = (String) dataPriceTextField.get();
                }
            }
            if((fs & (0x6002L)) != 0L) {
                LiveData dataDetailTextLiveData = data != null ? data.detailText : null;
                // Slot 1 watches detailText. onFieldChange handles that slot as a
                // SingleEventLiveData.
                updateLiveDataRegistration(1, dataDetailTextLiveData);
                if(dataDetailTextLiveData != null) {
                    dataDetailText = (String) dataDetailTextLiveData.getValue();
                }
            }
            if((fs & (0x6004L)) != 0L) {
                LiveData dataInfoTextLiveData = data != null ? data.infoText : null;
                updateLiveDataRegistration(2, dataInfoTextLiveData);
                if(dataInfoTextLiveData != null) {
                    dataInfoText = (String) dataInfoTextLiveData.getValue();
                }
            }
            if((fs & (0x6008L)) != 0L) {
                ObservableBoolean dataPrivacyCheckedField = data != null ? data.privacyChecked : null;
                // ObservableBoolean.get already yields a primitive, so the two switch fields need
                // no unboxing, unlike the Boolean fields further down.
                updateRegistration(3, dataPrivacyCheckedField);
                if(dataPrivacyCheckedField != null) {
                    dataPrivacyChecked = dataPrivacyCheckedField.get();
                }
            }
            if((fs & (0x6010L)) != 0L) {
                ObservableBoolean dataNotifyCheckedField = data != null ? data.notifyChecked : null;
                updateRegistration(4, dataNotifyCheckedField);
                if(dataNotifyCheckedField != null) {
                    dataNotifyChecked = dataNotifyCheckedField.get();
                }
            }
            if((fs & (0x6020L)) != 0L) {
                LiveData dataCoverBackgroundLiveData = data != null ? data.coverBackground : null;
                updateLiveDataRegistration(5, dataCoverBackgroundLiveData);
                if(dataCoverBackgroundLiveData != null) {
                    dataCoverBackground = (Drawable) dataCoverBackgroundLiveData.getValue();
                }
            }
            if((fs & (0x6040L)) != 0L) {
                ObservableField dataCountTextField = data != null ? data.countText : null;
                updateRegistration(6, dataCountTextField);
                if(dataCountTextField != null) {
                    dataCountText = (String) dataCountTextField.get();
                }
            }
            if((fs & (0x6080L)) != 0L) {
                LiveData dataSecondTitleTextLiveData = data != null ? data.secondTitleText : null;
                updateLiveDataRegistration(7, dataSecondTitleTextLiveData);
                if(dataSecondTitleTextLiveData != null) {
                    dataSecondTitleText = (String) dataSecondTitleTextLiveData.getValue();
                }
            }
            if((fs & (0x6100L)) != 0L) {
                LiveData dataDateTextLiveData = data != null ? data.dateText : null;
                updateLiveDataRegistration(8, dataDateTextLiveData);
                if(dataDateTextLiveData != null) {
                    dataDateText = (String) dataDateTextLiveData.getValue();
                }
            }
            if((fs & (0x6200L)) != 0L) {
                ObservableField dataActionEnabledField = data != null ? data.actionEnabled : null;
                updateRegistration(9, dataActionEnabledField);
                // safeUnbox turns a null Boolean (no field or no value) into false, so without a
                // model the action button ends up disabled.
                dataActionEnabled = ViewDataBinding.safeUnbox(dataActionEnabledField != null ? (Boolean) dataActionEnabledField.get() : null);
            }
            if((fs & (0x6400L)) != 0L) {
                LiveData dataAvatarVisibleLiveData = data != null ? data.avatarVisible : null;
                updateLiveDataRegistration(10, dataAvatarVisibleLiveData);
                // A null model or unset LiveData value gives false here, which hides the avatar
                // view.
                dataAvatarVisible = ViewDataBinding.safeUnbox(dataAvatarVisibleLiveData != null ? (Boolean) dataAvatarVisibleLiveData.getValue() : null);
            }
            if((fs & (0x6800L)) != 0L) {
                ObservableField dataConfirmEnabledField = data != null ? data.confirmEnabled : null;
                updateRegistration(11, dataConfirmEnabledField);
                dataConfirmEnabled = ViewDataBinding.safeUnbox(dataConfirmEnabledField != null ? (Boolean) dataConfirmEnabledField.get() : null);
            }
            // 0x7000 is 0x6000 plus infoVisible's own bit 0x1000.
            if((fs & (0x7000L)) != 0L) {
                LiveData dataInfoVisibleLiveData = data != null ? data.infoVisible : null;
                updateLiveDataRegistration(12, dataInfoVisibleLiveData);
                dataInfoVisible = ViewDataBinding.safeUnbox(dataInfoVisibleLiveData != null ? (Boolean) dataInfoVisibleLiveData.getValue() : null);
            }
        }

        // Example: replacing the model through setVariable sets 0x2000, so fs & 0x6000 is nonzero
        // and all twenty command hookups below run again. A lone field change, such as fs = 0x10,
        // skips them.
        if((fs & (0x6000L)) != 0L) {

            BindingAdapters.onClickCommand(this.nameText, dataNameClickCommand);
            BindingAdapters.onClickCommand(this.confirmButton, dataConfirmClickCommand);
            BindingAdapters.onClickCommand(this.avatarImage, dataAvatarClickCommand);
            BindingAdapters.onClickCommand(this.titleText, dataTitleClickCommand);
            BindingAdapters.onClickCommand(this.coverImage, dataCoverClickCommand);
            BindingAdapters.onClickCommand(this.subtitleText, dataSubtitleClickCommand);
            BindingAdapters.onClickCommand(this.summaryText, dataSummaryClickCommand);
            SwitchHelper.bindSwitchListener(this.notifySwitch, dataNotifyCheckedCommand);
            SwitchHelper.bindSwitchListener(this.privacySwitch, dataPrivacyCheckedCommand);
            // badgeImage and dateText share the avatar click command with avatarImage.
            BindingAdapters.onClickCommand(this.badgeImage, dataAvatarClickCommand);
            BindingAdapters.onClickCommand(this.dateText, dataAvatarClickCommand);
            BindingAdapters.onClickCommand(this.titleText2, dataSecondTitleClickCommand);
            BindingAdapters.onClickCommand(this.timeText, dataTimeClickCommand);
            BindingAdapters.onClickCommand(this.statusText, dataStatusClickCommand);
            // detailText shares the status click command with statusText.
            BindingAdapters.onClickCommand(this.detailText, dataStatusClickCommand);
            BindingAdapters.onClickCommand(this.arrowImage, dataArrowClickCommand);
            // footerText shares the second title click command with titleText2.
            BindingAdapters.onClickCommand(this.footerText, dataSecondTitleClickCommand);
            RefreshBindingAdapters.onRefreshCommand(this.refreshLayout, dataRefreshCommand);
            BindingAdapters.onClickCommand(this.emptyText, dataEmptyClickCommand);
            BindingAdapters.onClickCommand(this.actionButton, dataActionClickCommand);
        }
        // From here on, each view update runs only when its field's bit or one of 0x2000 and
        // 0x4000 is set, using the values computed above.
        if((fs & (0x6800L)) != 0L) {

            this.confirmButton.setEnabled(dataConfirmEnabled);
        }
        if((fs & (0x6020L)) != 0L) {

            this.coverImage.setBackground(dataCoverBackground);
        }
        if((fs & (0x6010L)) != 0L) {

            // Example: a set on notifyChecked arrives as slot 4, and onFieldChange sets 0x10. The
            // next pass has fs = 0x10, re-reads notifyChecked, and reaches only this call among
            // the view updates.
            SwitchHelper.setSwitchChecked(this.notifySwitch, dataNotifyChecked);
        }
        if((fs & (0x6001L)) != 0L) {

            TextBindingAdapters.setText(this.priceText, dataPriceText);
        }
        if((fs & (0x6040L)) != 0L) {

            TextBindingAdapters.setText(this.countText, dataCountText);
        }
        if((fs & (0x6008L)) != 0L) {

            SwitchHelper.setSwitchChecked(this.privacySwitch, dataPrivacyChecked);
        }
        if((fs & (0x6100L)) != 0L) {

            // dateText gets its text here and its click command in the 0x6000 block.
            TextBindingAdapters.setText(this.dateText, dataDateText);
        }
        if((fs & (0x6080L)) != 0L) {

            TextBindingAdapters.setText(this.titleText2, dataSecondTitleText);
        }
        if((fs & (0x6400L)) != 0L) {

            BindingAdapters.setVisible(this.avatarView, dataAvatarVisible);
        }
        if((fs & (0x6002L)) != 0L) {

            TextBindingAdapters.setText(this.detailText, dataDetailText);
        }
        if((fs & (0x7000L)) != 0L) {

            // infoText receives both visibility (bit 0x1000) and text (bit 0x4), and either can be
            // refreshed without the other.
            BindingAdapters.setVisible(this.infoText, dataInfoVisible);
        }
        if((fs & (0x6004L)) != 0L) {

            TextBindingAdapters.setText(this.infoText, dataInfoText);
        }
        if((fs & (0x6200L)) != 0L) {

            // As with the confirm button, a null or unset actionEnabled value leaves the button
            // disabled.
            this.actionButton.setEnabled(dataActionEnabled);
        }
    }

    /**
     Sets variable value.

     @param propertyId The BR id of the variable being set.
     @param value New value to be set.

     @return True if the variable exists in this ViewDataBinding (regardless of whether it was set), false otherwise.
     **/
    @Override
    public boolean setVariable(int propertyId, Object value) {
        // Other property ids are ignored and return false.
        boolean contains = false;
        // 2 is the BR id of the bound view model variable
        if(BR.viewModel == propertyId) {
            this.myViewModel = (MyViewModel) value;
            synchronized(this) {
                // 0x2000 makes the next pass re-read every field from the new model and
                // re-register all thirteen slots against it.
                this.dirtyFlags |= 0x2000L;
            }
            notifyPropertyChanged(2);
            requestRebind();
            contains = true;
        }
        return contains;
    }

    /**
     Invoked when backing data binding field changes.

     @param index The index of changed backing field.
     @param reference Corresponding variable object from MyViewModel class.
     @param property The property id of the changed field.

     @return Whether causes the View to be marked dirty.
     **/
    @Override public boolean onFieldChange(int index, Object reference, int property) {
        boolean contains = false;
        // Each case index is the slot number passed to updateRegistration or
        // updateLiveDataRegistration for that field. An unknown index returns false.
        switch(index) {
        case 0: contains = onFieldChangeMyViewModelPriceText((ObservableField)reference, property); break;
        case 1: contains = onFieldChangeMyViewModelDetailText((SingleEventLiveData) reference, property); break;
        case 2: contains = onFieldChangeMyViewModelInfoText((androidx.lifecycle.MutableLiveData) reference, property); break;
        case 3: contains = onFieldChangeMyViewModelPrivacyChecked((ObservableBoolean) reference, property); break;
        case 4: contains = onFieldChangeMyViewModelNotifyChecked((ObservableBoolean) reference, property); break;
        case 5: contains = onFieldChangeMyViewModelCoverBackground((SingleEventLiveData) reference, property); break;
        case 6: contains = onFieldChangeMyViewModelCountText((ObservableField)reference, property); break;
        case 7: contains = onFieldChangeMyViewModelSecondTitleText((androidx.lifecycle.MutableLiveData) reference, property); break;
        case 8: contains = onFieldChangeMyViewModelDateText((SingleEventLiveData) reference, property); break;
        case 9: contains = onFieldChangeMyViewModelActionEnabled((ObservableField)reference, property); break;
        case 10: contains = onFieldChangeMyViewModelAvatarVisible((androidx.lifecycle.MutableLiveData) reference, property); break;
        case 11: contains = onFieldChangeMyViewModelConfirmEnabled((ObservableField)reference, property); break;
        case 12: contains = onFieldChangeMyViewModelInfoVisible((androidx.lifecycle.MutableLiveData) reference, property); break;
        }
        return contains;
    }
    /**
     * Only a BR._all notification marks priceText dirty, with bit 0x1 tested by mask 0x6001. Any
     * other property id returns false, so no rebind follows. The same rule holds for every handler
     * below.
     */
    private boolean onFieldChangeMyViewModelPriceText(ObservableField field, int property) {
        boolean different = false;
        if(BR._all == property) {
            synchronized(this) {
                this.dirtyFlags |= 0x0001L;
            }
            return true;
        }
        return different;
    }
    /**
     * Bit 0x2, tested by mask 0x6002, refreshes detailText.
     */
    private boolean onFieldChangeMyViewModelDetailText(SingleEventLiveData field, int property) {
        boolean different = false;
        if(BR._all == property) {
            synchronized(this) {
                this.dirtyFlags |= 0x0002L;
            }
            return true;
        }
        return different;
    }
    /**
     * Bit 0x4, tested by mask 0x6004, refreshes the text of infoText.
     */
    private boolean onFieldChangeMyViewModelInfoText(androidx.lifecycle.MutableLiveData field, int property) {
        boolean different = false;
        if(BR._all == property) {
            synchronized(this) {
                this.dirtyFlags |= 0x0004L;
            }
            return true;
        }
        return different;
    }
    /**
     * Bit 0x8, tested by mask 0x6008, re-checks privacySwitch.
     */
    private boolean onFieldChangeMyViewModelPrivacyChecked(ObservableBoolean field, int property) {
        boolean different = false;
        if(BR._all == property) {
            synchronized(this) {
                this.dirtyFlags |= 0x0008L;
            }
            return true;
        }
        return different;
    }
    /**
     * Bit 0x10, tested by mask 0x6010, re-checks notifySwitch.
     */
    private boolean onFieldChangeMyViewModelNotifyChecked(ObservableBoolean field, int property) {
        boolean different = false;
        if(BR._all == property) {
            synchronized(this) {
                this.dirtyFlags |= 0x0010L;
            }
            return true;
        }
        return different;
    }
    /**
     * Bit 0x20, tested by mask 0x6020, resets the coverImage background.
     */
    private boolean onFieldChangeMyViewModelCoverBackground(SingleEventLiveData field, int property) {
        boolean different = false;
        if(BR._all == property) {
            synchronized(this) {
                this.dirtyFlags |= 0x0020L;
            }
            return true;
        }
        return different;
    }
    /**
     * Bit 0x40, tested by mask 0x6040, refreshes countText.
     */
    private boolean onFieldChangeMyViewModelCountText(ObservableField field, int property) {
        boolean different = false;
        if(BR._all == property) {
            synchronized(this) {
                this.dirtyFlags |= 0x0040L;
            }
            return true;
        }
        return different;
    }
    /**
     * Bit 0x80, tested by mask 0x6080, refreshes titleText2.
     */
    private boolean onFieldChangeMyViewModelSecondTitleText(androidx.lifecycle.MutableLiveData field, int property) {
        boolean different = false;
        if(BR._all == property) {
            synchronized(this) {
                this.dirtyFlags |= 0x0080L;
            }
            return true;
        }
        return different;
    }
    /**
     * Bit 0x100, tested by mask 0x6100, refreshes the text of dateText.
     */
    private boolean onFieldChangeMyViewModelDateText(SingleEventLiveData field, int property) {
        boolean different = false;
        if(BR._all == property) {
            synchronized(this) {
                this.dirtyFlags |= 0x0100L;
            }
            return true;
        }
        return different;
    }
    /**
     * Bit 0x200, tested by mask 0x6200, re-enables or disables actionButton.
     */
    private boolean onFieldChangeMyViewModelActionEnabled(ObservableField field, int property) {
        boolean different = false;
        if(BR._all == property) {
            synchronized(this) {
                this.dirtyFlags |= 0x0200L;
            }
            return true;
        }
        return different;
    }
    /**
     * Bit 0x400, tested by mask 0x6400, changes the visibility of avatarView.
     */
    private boolean onFieldChangeMyViewModelAvatarVisible(androidx.lifecycle.MutableLiveData field, int property) {
        boolean different = false;
        if(BR._all == property) {
            synchronized(this) {
                this.dirtyFlags |= 0x0400L;
            }
            return true;
        }
        return different;
    }
    /**
     * Bit 0x800, tested by mask 0x6800, re-enables or disables confirmButton.
     */
    private boolean onFieldChangeMyViewModelConfirmEnabled(ObservableField field, int property) {
        boolean different = false;
        if(BR._all == property) {
            synchronized(this) {
                this.dirtyFlags |= 0x0800L;
            }
            return true;
        }
        return different;
    }
    /**
     * Bit 0x1000, tested by mask 0x7000, changes the visibility of infoText. This is the highest
     * field bit, directly below the view model bit 0x2000.
     */
    private boolean onFieldChangeMyViewModelInfoVisible(androidx.lifecycle.MutableLiveData field, int property) {
        boolean different = false;
        if(BR._all == property) {
            synchronized(this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return different;
    }
}
