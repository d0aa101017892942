/*
 * Binds a TakePhotoViewModel to a camera screen where a photo image and one text view act as
 * buttons and another text view shows viewModel.title. The title LiveData is observed in slot 0
 * and reports through onFieldChange as bit 0x1; setVariable adds 0x2 and invalidateAll 0x4. There
 * is no included layout, so pending state rests on mDirtyFlags alone, and no lifecycle owner has
 * to be forwarded to a nested binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cjt2325.cameralibrary.JCameraView;
import com.galverex.chat.BR;
import com.galverex.chat.R;
import com.galverex.chat.viewmodel.TakePhotoViewModel;

import binding.BindingCommand;
import app.netutil.TextBindingAdapters;
import viewadapter.BindingAdapters;

public class TakePhotoBinding extends BaseChatBinding {

    public static final SparseIntArray sViewsWithIds;
    public final ImageView photoImage;
    // The base class's two text views under the names this binding uses.
    public final Object labelView = viewB;
    public final Object actionView = viewC;

    static {
        // The root layout and the camera view carry no expressions; they are found by id at
        // indexes 5 and 4 and handed to the base constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 5);
        sViewsWithIds.put(R.id.cameraView, 4);
    }

    /*
     * Dirty flags: 0x1 viewModel.title, 0x2 viewModel, 0x4 initial binding.
     */
    public long mDirtyFlags = -1L;

    public TakePhotoBinding(DataBindingComponent _bindingComponent, View _root) {
        // null is passed for the includes because this layout embeds no other binding layout.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 6, null, sViewsWithIds));
    }

    private TakePhotoBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // labelView and actionView are copied from base fields by initializers that run after this
        // call, so the casts below can use them.
        super(_bindingComponent, _root, 1, (ConstraintLayout) bindings[5], (JCameraView) bindings[4],
                (TextView) bindings[3], (TextView) bindings[2]);

        ((ConstraintLayout) bindings[0]).setTag(null);
        this.photoImage = (ImageView) bindings[1];
        this.photoImage.setTag(null);
        ((TextView) this.labelView).setTag(null);
        ((TextView) this.actionView).setTag(null);

        _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Without a nested binding, only this object's own bits decide whether work is pending.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings includes 0x4, so this one bit forces a full pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Slot 0, the title LiveData, is the only registration; anything else returns false, and only
     * the whole-object change id marks bit 0x1.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData viewModelTitle = (MutableLiveData) object;
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x1L;
                result = true;
            }
        }
        return result;
    }

    /**
     * viewModel is the only variable in this layout; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean result = true;
        if (BR.viewModel == variableId) {
            this.viewModel = (TakePhotoViewModel) value;
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x2L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so updates during the pass set new
            // bits.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        TakePhotoViewModel viewModel = (TakePhotoViewModel) this.viewModel;

        BindingCommand<Object> viewModelBtnSaveCommand = null;
        BindingCommand<Object> viewModelCloseCommand = null;
        String viewModelTitle = null;

        // 0x7 covers every bit, so each pass reads the title again and re-registers slot 0. Flags
        // 0x1 skip the command reads, but they also skip the click block, so the current listeners
        // stay.
        if ((dirtyFlags & 0x7L) != 0L) {
            if ((dirtyFlags & 0x6L) != 0L && viewModel != null) {
                // read viewModel.btnSaveCommand
                viewModelBtnSaveCommand = viewModel.btnSaveCommand;
                // read viewModel.closeCommand
                viewModelCloseCommand = viewModel.closeCommand;
            }
            LiveData viewModelTitleData = null;
            if (viewModel != null) {
                viewModelTitleData = viewModel.title;
            }
            // Registering null when the viewModel is null drops any observer left on the previous
            // title LiveData.
            updateLiveDataRegistration(0, viewModelTitleData);
            // read viewModel.title
            if (viewModelTitleData != null) {
                viewModelTitle = (String) viewModelTitleData.getValue();
            }
        }
        // photoImage runs closeCommand and labelView runs btnSaveCommand; both change only with
        // the view model or on the first pass.
        if ((dirtyFlags & 0x6L) != 0L) {
            BindingAdapters.onClickCommand(this.photoImage, viewModelCloseCommand);
            BindingAdapters.onClickCommand((TextView) this.labelView, viewModelBtnSaveCommand);
        }
        // A null viewModel or a null title value passes null to setText.
        if ((dirtyFlags & 0x7L) != 0L) {
            TextBindingAdapters.setText((TextView) this.actionView, viewModelTitle);
        }
    }
}
