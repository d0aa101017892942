/*
 * Fills the shared title bar from a BaseViewModel: the title follows the view model's observable
 * text, and the back arrow and right icon run its back and secondary commands. Setting the view
 * model, a change of the text or invalidateAll sets a dirty bit and asks for a rebind.
 * executeBindings then takes and clears the bits under the lock and updates only the views those
 * bits touch.
 */
package titlebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.melsarix.android.lib.base.BaseViewModel;

import app.netutil.TextBindingAdapters;
import binding.BindingCommand;
import viewadapter.BindingAdapters;

/**
 * title_layout: root tagged "layout/title_layout_0", back arrow "binding_1", title "binding_2",
 * right icon "binding_3". Dirty bits: 0x1 viewModel.text changed, 0x2 view model set, 0x4 full
 * rebind.
 */
public class TitleLayoutBindingImpl extends TitleLayoutBinding {
    /**
     * All bits are set at first, until the constructor's invalidateAll replaces them with the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public TitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private TitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, slot 0, which holds the text; the views come from the
        // tag-mapped array at indexes 1 to 3.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        titleBackIv.setTag(null);
        titleTv.setTag(null);
        titleRightIv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because a full rebind already covers any other pending
            // bit.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (com.galverex.chat.BR.viewModel == variableId) {
            setViewModel((BaseViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(BaseViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.galverex.chat.BR.viewModel);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other id is reported as unhandled.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseViewModel viewModel = mViewModel;
        String title = null;
        BindingCommand backCommand = null;
        BindingCommand rightCommand = null;
        // 0x7 matches any bit, so the title is read on any change. The commands (0x6) are read
        // only when the view model is set or on a full rebind, so a text change alone leaves the
        // click listeners in place.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<String> text = viewModel != null ? viewModel.getText() : null;
            // Keeps slot 0 watching the current view model's text field, so a change there sets
            // bit 0x1.
            updateRegistration(0, text);
            if (text != null) {
                title = text.get();
            }
        }
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
            backCommand = viewModel.backCommand;
            rightCommand = viewModel.getSecondaryCommand();
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextBindingAdapters.setText(titleTv, title);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With no view model both commands stay null, and that clears both click listeners.
            BindingAdapters.onClickCommand(titleBackIv, backCommand);
            BindingAdapters.onClickCommand(titleRightIv, rightCommand);
        }
    }
}
