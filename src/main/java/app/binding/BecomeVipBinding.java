/*
 * Binds a BecomeVipViewModel to a screen whose only data-driven part is an included title bar.
 * executeBindings hands the model to that included layout. No fields are observed, so
 * onFieldChange never marks anything dirty, and updates arrive only through setVariable or
 * invalidateAll. Dirty bit 0x1 means the view model was replaced and 0x2 means a full
 * invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LifecycleOwner;

import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.BecomeVipViewModel;
import titlebar.TitleLayoutBinding;

public class BecomeVipBinding extends MultiViewBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(8);

    static {
        // The root at slot 0 includes "title_layout", whose binding is mapped into slot 1 and read
        // back as taged[1].
        includedLayouts.setIncludes(0, new String[] {"title_layout"}, new int[] {1}, new int[] {2131493111});
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 2 to 7 hold the six views passed to the superclass constructor, in the order 7, 6,
        // 3, 5, 2, 4.
        viewIdMap.put(2131297038, 2);
        viewIdMap.put(2131296798, 3);
        viewIdMap.put(2131297093, 4);
        viewIdMap.put(2131296857, 5);
        viewIdMap.put(2131296435, 6);
        viewIdMap.put(2131296431, 7);
    }

    public long dirtyFlags = -1L;

    public final TitleLayoutBinding titleLayout;

    public BecomeVipBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 8, includedLayouts, viewIdMap));
    }

    private BecomeVipBinding(DataBindingComponent component, View view, Object[] taged) {
        // The 0 matches the absence of observed fields: executeBindings registers none and
        // onFieldChange handles no index.
        super(component, view, 0, (TextView) taged[7], (TextView) taged[6], (TextView) taged[3], (ImageView) taged[5], (TextView) taged[2], (TextView) taged[4]);
        this.titleLayout = (TitleLayoutBinding) taged[1];
        setContainedBinding(this.titleLayout);
        ((ConstraintLayout) taged[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override public void invalidateAll() {
        synchronized(this) {
            // 0x2 falls within mask 3 in executeBindings, so the title bar receives the model on
            // the next pass.
            dirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        super.requestRebind();
    }

    @Override public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0L) {return true;}
        }
        if(titleLayout.hasPendingBindings()) {return true;}
        return false;
    }

    @Override public void executeBindings() {
        long fs;
        synchronized(this) {
            fs = dirtyFlags;
            // Clearing under the lock keeps any bit set during this pass for the next one.
            dirtyFlags = 0L;
        }

        BecomeVipViewModel data = (BecomeVipViewModel) this.viewModel;
        // Either bit re-sends the model, and a null model is passed on as is.
        if((fs & (3L)) != 0L) {
            this.titleLayout.setViewModel(data);
        }

        // Runs the included layout's pending bindings after it has received the model.
        executeBindingsOn(titleLayout);
    }

    @Override
    public boolean setVariable(int propertyId, Object value) {
        boolean contains = false;
        // 2 is the BR id of the bound view model variable
        if(BR.viewModel == propertyId) {
            this.viewModel = (BecomeVipViewModel) value;
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
            contains = true;
        }
        return contains;
    }

    @Override public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included title layout gets the same lifecycle owner.
        titleLayout.setLifecycleOwner(owner);
    }

    @Override public boolean onFieldChange(int index, Object reference, int property) {
        boolean contains = false;
        // With nothing observed, every index falls through and false is returned.
        switch(index) {
        }
        return contains;
    }
}
