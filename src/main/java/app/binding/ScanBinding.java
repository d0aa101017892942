/*
 * Binds the scan screen's two image buttons to commands of a ScanViewModel: one image gets
 * albumCommand and the overlay image gets backCommand. No LiveData is observed, so the only dirty
 * sources are setVariable (bit 1) and invalidateAll (bit 2). Every pass rebinds both commands
 * together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import viewadapter.BindingAdapters;
import com.galverex.chat.BR;
import com.galverex.chat.R;
import com.galverex.chat.viewmodel.ScanViewModel;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import binding.BindingCommand;

public class ScanBinding extends AbstractViewBinding {
    public final ImageView overlayImage;
    public static final SparseIntArray sViewsWithIds;
    // bit 0: viewModel, bit 1: full rebind
    public long dirtyFlags = -1L;

    public ScanBinding(DataBindingComponent bindingComponent, View view) {
        // The count of 5 covers the root, the two images, and the two id-mapped views at indexes 3
        // and 4 from sViewsWithIds, which are the barcode view and the scan text handed to the
        // base class.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private ScanBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (ImageView)objects[2], (DecoratedBarcodeView)objects[3], (TextView)objects[4]);
        ((ImageView)this.secondView).setTag(null);
        ((ConstraintLayout)objects[0]).setTag(null);
        this.overlayImage = (ImageView)objects[1];
        this.overlayImage.setTag((Object)null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ScanViewModel viewModel = (ScanViewModel)this.viewModel;
        long maskedFlags = dirtyFlags & 3L;
        BindingCommand backCommand = null;
        BindingCommand albumCommand = null;
        // With no view model both commands stay null and are still passed to bindCommand, so the
        // images are rebound with null commands.
        if (maskedFlags != 0L && viewModel != null) {
            backCommand = viewModel.backCommand;
            albumCommand = viewModel.albumCommand;
        }

        if ((dirtyFlags & 3L) != 0L) {
            BindingAdapters.bindCommand((ImageView)this.secondView, albumCommand);
            BindingAdapters.bindCommand(this.overlayImage, backCommand);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because executeBindings registers no observable fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean isBound = false;
        switch (variableId) {
            // Only BR.scanVm is accepted; any other id leaves isBound false, so the caller knows
            // the variable is not part of this layout.
            case BR.scanVm:
                this.viewModel = (ScanViewModel)value;
                synchronized(this) {
                    this.dirtyFlags |= 1L;
                }

                notifyPropertyChanged(2);
                this.requestRebind();
                isBound = true;
            default:
        }
        return isBound;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qr_scan_view, 3);
        sViewsWithIds.put(R.id.scan_text, 4);
    }
}
