/*
 * Binds a location display screen with a map, a back icon and an included title bar, keeping three
 * of its views in the shared base fields. setVariable sets bit 0x1 and invalidateAll bit 0x2. Any
 * set bit makes executeBindings pass the view model to the title bar and wire the back icon to
 * backIconCommand, after which the title bar's bindings run. Nothing is observed, so only those
 * two calls make it dirty.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galverex.chat.BR;

public class LocationShowBinding extends AbstractViewBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 the root, 1 the back icon, 2 the included title bar, and 3 to 5 views found
        // only by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {2},
            new int[] {com.galverex.chat.R.layout.title_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galverex.chat.R.id.pagerLayout, 3);
        sViewsWithIds.put(com.galverex.chat.R.id.buttonLinearLayout, 4);
        sViewsWithIds.put(com.galverex.chat.R.id.exitLocationView, 5);
    }
    // views
    @NonNull
    public final titlebar.TitleLayoutBinding mboundView2;
    @NonNull
    public final android.widget.ImageView mboundView1;

    public LocationShowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LocationShowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This overload stores bindings[5] as firstView, bindings[4] as secondView and the map
        // view at bindings[3] as thirdView; this class binds none of them afterwards.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            , (com.tencent.tencentmap.mapsdk.map.MapView) bindings[3]
            );
        this.mboundView2 = (titlebar.TitleLayoutBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets bit 0x2 in place of the all-ones initial value and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The title bar may still have pending work while this binding's bits are clear.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // A value of another type throws ClassCastException; null leaves the back icon's
            // command null on the next pass.
            this.viewModel = (com.galverex.chat.viewmodel.LocationShowViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observables are registered, so there is no field change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        binding.BindingCommand<java.lang.Object> viewModelBackIconCommand = null;
        com.galverex.chat.viewmodel.LocationShowViewModel viewModel = (com.galverex.chat.viewmodel.LocationShowViewModel) this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model, backIconCommand stays null and is still passed to setOnClick.
                if (viewModel != null) {
                    // read viewModel.backIconCommand
                    viewModelBackIconCommand = viewModel.backIconCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                this.mboundView2.setViewModel(viewModel);
                viewadapter.BindingAdapters.setOnClick(this.mboundView1, viewModelBackIconCommand);
        }
        // Always runs, so the title bar catches up even when this binding had no bits set.
        executeBindingsOn(mboundView2);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
