/*
 * Binds one message list item to a ContactAddressItem, using the views that MessageBubbleBinding
 * receives. The address text goes into timeView, and the item's disableAction and enableAction
 * become click commands on statusView and rightBubble. setVariable stores the item and marks it
 * dirty; executeBindings reads and clears the flags and rebinds all three views together. Nothing
 * is observed, so later changes inside the item show only after setVariable or invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galverex.chat.BR;
import com.galverex.chat.R;
import com.galverex.chat.model.bean.BindingAddress;

import viewadapter.BindingAdapters;
import app.chat.actions.ContactAddressItem;
import binding.BindingCommand;
import app.netutil.TextBindingAdapters;

public class RequestAddressItemBinding extends MessageBubbleBinding {

    public long dirtyFlags = -1;

    // The base class's views, and the bound item, under the names this binding uses.
    public final TextView timeView = timeText;
    public final TextView statusView = msgStatusText;
    /**
     * Held as Object, so each use casts it to TextView.
     */
    public final Object rightBubble = lTimeText;
    /**
     * Set by setVariable and expected to hold a ContactAddressItem or null.
     */
    public Object data;

    public RequestAddressItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses six slots. sViewsWithIds places two id-only views at slots 4 and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    // the layout's views are mapped once and handed on here
    private RequestAddressItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observer slots. Slots 1 to 5 go to the base in the order it expects; slot
        // 0 is the root ConstraintLayout, which is only untagged here.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (View) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );


        this.timeView.setTag(null);


        ((ConstraintLayout) bindings[0]).setTag(null);
        this.statusView.setTag(null);
        ((TextView) this.rightBubble).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind. Since every test in executeBindings uses 0x3, any set bit
            // rebinds everything.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableID, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableID) {
            // A value that is not a ContactAddressItem makes this cast throw ClassCastException.
            this.data = (ContactAddressItem) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String bindingAddressAddressPostValue = null;
        ContactAddressItem data = (ContactAddressItem) this.data;
        BindingAddress dataBindingAddress = null;
        BindingCommand<Object> dataDisableAction = null;
        BindingCommand<Object> dataEnableAction = null;
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // read data.bindingAddress
                    dataBindingAddress = data.bindingAddress;


                }
            }
            if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.disableAction
                    dataDisableAction = data.disableAction;


                }
            }
            if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.enableAction
                    dataEnableAction = data.enableAction;


                }
            }


            // The address stays null when the item or its bindingAddress is null, so timeView is
            // cleared.
            if (dataBindingAddress != null) {
                // read data.bindingAddress.address
                bindingAddressAddressPostValue = dataBindingAddress.getAddress();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {


            // The address string, possibly null, goes into timeView. The two commands may also be
            // null when the item is null.
            TextBindingAdapters.setText(this.timeView, bindingAddressAddressPostValue);
            BindingAdapters.bindClickCommand(this.statusView, dataDisableAction);
            BindingAdapters.bindClickCommand((TextView) this.rightBubble, dataEnableAction);
        }
    }
    /**
     * Maps the two id-only views to slots 4 and 5. The first entry uses a numeric id literal.
     */
    public static final SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297038, 4);
        sViewsWithIds.put(R.id.content_bubble, 5);
    }


    /**
     * No observable is registered, so there is never a field change to report.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
