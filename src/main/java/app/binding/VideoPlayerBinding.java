/*
 * Binds a video player screen to a VideoViewModel using two click commands: the cover image gets
 * the back command and the superclass's secondView gets the play command. With no included layouts
 * and nothing observed, its only state is two dirty bits, 0x1 from setVariable and 0x2 from
 * invalidateAll. executeBindings reapplies both commands whenever either bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.VideoViewModel;
import binding.BindingCommand;
import viewadapter.BindingAdapters;

public class VideoPlayerBinding extends AbstractViewBinding {
    /**
     * Two views are found by id and go to slots 3 and 4, while the root sits at slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131297118, 3);
        sViewsWithIds.put(2131296824, 4);
    }

    public final ImageView coverImage;

    public long dirtyFlags = -1;

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // No included layouts and five slots; slot 4 is passed up as the progress bar, slot 1 as
        // an image view and slot 3 as the video view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ProgressBar)bindings[4],
                (ImageView)bindings[1],
                (VideoView)bindings[3]);

        ((ConstraintLayout)bindings[0]).setTag(null);

        // Slot 2 is kept here as the cover image, which receives the back command.
        this.coverImage = (ImageView)bindings[2];
        this.coverImage.setTag(null);
        ((ImageView)this.secondView).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no included binding, pending state is only this binding's own bits.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were declared, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.viewModel = (VideoViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        BindingCommand<Object> backCommand = null;
        BindingCommand<Object> playCommand = null;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final VideoViewModel viewModel = (VideoViewModel) this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model leaves both commands null, and they are still bound below.
            if (viewModel != null) {
                backCommand = viewModel.backCommand;
                playCommand = viewModel.playCommand;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.bindClickCommand(this.coverImage, backCommand);
            BindingAdapters.bindClickCommand((ImageView)this.secondView, playCommand);
        }
    }

}
