/*
 * A minimal binding over a LinearLayout root that stores a ConversationViewModel but binds nothing
 * to views. executeBindings only clears the dirty flags. setVariable keeps the model without
 * setting a dirty bit or requesting a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.ConversationViewModel;

public class ConversationBinding extends DataBindingBase {
    public long dirtyFlags = -1L;
    // The bound view model, under the name this binding uses.
    public Object viewModel;

    public ConversationBinding(DataBindingComponent component, View view) {
        // Only one slot, the root, is mapped, with no include or id tables.
        this(component, view, mapBindings(component, view, 1, null, null));
    }

    private ConversationBinding(DataBindingComponent component, View view, Object[] taged) {
        super(component, view, 0, 2);
        ((LinearLayout) taged[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override public void invalidateAll() {
        synchronized(this) {
            // 0x2 only makes hasPendingBindings report true until the next pass clears it.
            dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0L) {return true;}
        }
        return false;
    }

    @Override public void executeBindings() {
        synchronized(this) {
            // No values are read; the pass just marks the binding clean.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int propertyId, Object value) {
        boolean contains = false;
        // 2 is the BR id of the bound view model variable
        if(BR.viewModel == propertyId) {
            // The model is only stored; no dirty bit or rebind follows. Other property ids return
            // false.
            this.viewModel = (ConversationViewModel) value;
            contains = true;
        }
        return contains;
    }

    @Override public boolean onFieldChange(int index, Object reference, int property) {
        boolean contains = false;
        // Nothing is observed, so no index is handled.
        switch(index) {
        }
        return contains;
    }
}
