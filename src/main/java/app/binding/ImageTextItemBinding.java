/*
 * Binds one list item to a SaveMessageTimeItem. setVariable stores the item and marks it dirty,
 * and executeBindings copies the item's click command, day text and enabled flag into the
 * container, icon and text view. No LiveData or observable is registered, so the views change only
 * after setVariable or invalidateAll. Later edits to the item's fields are not shown until one of
 * those runs.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galverex.chat.BR;
import viewadapter.BindingAdapters;
import app.chat.actions.SaveMessageTimeItem;
import binding.BindingCommand;
import app.netutil.TextBindingAdapters;

public class ImageTextItemBinding extends BaseBinding {

    /**
     * Bit meanings: 0x1 means the item was replaced and 0x2 a full rebind. Starting at -1 sets
     * both, so the first pass binds everything.
     */
    public long dirtyFlags = -1;
    // The bound item, under the name this binding uses.
    public Object data;
    @NonNull
    public final ConstraintLayout container;
    public final ImageView icon;

    public ImageTextItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses three slots: 0 is the container, 1 the text view handed to the base, and 2 the
        // icon. There are no includes and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    // the layout's views are mapped once and handed on here
    private ImageTextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observer slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.container = ((ConstraintLayout) bindings[0]);
        this.container.setTag(null);
        this.icon = ((ImageView) bindings[2]);
        this.icon.setTag(null);
        ((TextView) this.contentView).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableID, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableID) {
            // The value must be a SaveMessageTimeItem or null, or the cast throws
            // ClassCastException.
            this.data = (SaveMessageTimeItem) variable;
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

    /**
     * No observable is ever registered, so there is no field change to act on. Returning false
     * requests no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Reading and clearing under the lock keeps a bit set during this pass for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String dataDayPostValue = null;
        boolean dataEnabled = false;
        BindingCommand<Object> dataSaveAction = null;
        SaveMessageTimeItem data = (SaveMessageTimeItem) this.data;
        // 0x3 covers both bits, so any dirty state rebinds all three views together.
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // read data.saveAction
                    dataSaveAction = data.saveAction;


                }
            }


            // With a null item, day stays null and enabled stays false. The text is then cleared
            // and the icon gets the false state.
            dataDayPostValue = null;
            if (data != null) {
                // read data.day
                dataDayPostValue = data.day;
                // read data.enabled
                dataEnabled = data.enabled;
            }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.bindClickCommand(this.container, dataSaveAction);
            BindingAdapters.bindImageState(this.icon, dataEnabled);
            TextBindingAdapters.setText((TextView) this.contentView, dataDayPostValue);
        }
    }
}
