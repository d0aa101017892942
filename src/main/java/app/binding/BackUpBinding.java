/*
 * Binds a BackUpViewModel to a screen with an included title bar, a title text and two clickable
 * text views. setVariable stores the model, sets a dirty bit and asks for a rebind. The later
 * executeBindings pass reads the bits, re-reads the title LiveData, re-attaches click commands
 * only when their bits call for it, and then runs the included title layout's own bindings. The
 * title LiveData is observed in slot 0, and onFieldChange turns each change there into dirty bit
 * 0x1. Every read and write of dirtyFlags holds the instance lock.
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
import androidx.lifecycle.LiveData;

import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.BackUpViewModel;
import binding.BindingCommand;
import app.netutil.TextBindingAdapters;
import titlebar.TitleLayoutBinding;
import viewadapter.BindingAdapters;

public class BackUpBinding extends AbstractViewBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);

    static {
        // The root at slot 0 contains the included "title_layout", whose binding is placed in slot
        // 4 and read back by the constructor as taged[4].
        includedLayouts.setIncludes(0, new String[] {"title_layout"}, new int[] {4}, new int[] {2131493111});
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Values 5 and 6 are slot indices that the constructor reads as the ImageView and TextView
        // passed to the superclass.
        viewIdMap.put(2131296602, 5);
        viewIdMap.put(2131296474, 6);
    }

    /**
     * Bits: 0x1 means the title LiveData changed, 0x2 the view model was replaced, and 0x4 a full
     * invalidation. The starting value of -1 is replaced by 0x4 when invalidateAll runs at the end
     * of the constructor.
     */
    public long dirtyFlags = -1L;

    public final TitleLayoutBinding titleLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    public BackUpBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 7, includedLayouts, viewIdMap));
    }

    private BackUpBinding(DataBindingComponent component, View view, Object[] taged) {
        // The 1 matches the single observation slot, index 0, used by executeBindings and
        // onFieldChange.
        super(component, view, 1, (TextView) taged[6], (ImageView) taged[5], (TextView) taged[2]);
        this.titleLayout = (TitleLayoutBinding) taged[4];
        setContainedBinding(this.titleLayout);
        ((ConstraintLayout) taged[0]).setTag(null);
        this.titleText = (TextView) taged[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) taged[3];
        this.subtitleText.setTag(null);
        ((TextView) thirdView).setTag(null);
        // Stores this binding on the root view under the data binding tag key, so it can be looked
        // up from the view later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone is enough, because both masks tested in executeBindings (7 and 6) include
            // it, so every value is re-read.
            dirtyFlags = 0x4L;
        }
        // The included layout keeps its own flags and must be invalidated separately.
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
            // Taking and clearing the flags in one locked step keeps any bit set during the pass
            // for the next pass.
            fs = dirtyFlags;
            dirtyFlags = 0L;
        }

        String dataTitleText = null;
        BackUpViewModel data = (BackUpViewModel) this.viewModel;
        BindingCommand<Object> dataImportClickCommand = null;
        BindingCommand<Object> dataFinishClickCommand = null;

        // Example: a title LiveData change leaves fs = 0x1. This block re-reads the text, but fs &
        // 6 is 0, so the click commands and the title bar stay as they are.
        if((fs & (7L)) != 0L) {
            LiveData dataTitleTextLiveData = data != null ? data.titleText : null;
            // Points observation slot 0 at the current model's title LiveData, so its changes
            // reach onFieldChange as index 0.
            updateLiveDataRegistration(0, dataTitleTextLiveData);
            dataTitleText = dataTitleTextLiveData != null ? (String) dataTitleTextLiveData.getValue() : null;
            if((fs & (6L)) != 0L && data != null) {
                dataImportClickCommand = data.importClickCommand;
                dataFinishClickCommand = data.finishClickCommand;
            }
        }

        if((fs & (6L)) != 0L) {
            // The model reaches the title bar before executeBindingsOn at the end runs that
            // layout's bindings.
            this.titleLayout.setViewModel(data);
            BindingAdapters.onClickCommand(this.subtitleText, dataImportClickCommand);
            // thirdView is a superclass field. It receives the finish command, while subtitleText
            // gets the import command.
            BindingAdapters.onClickCommand((TextView) this.thirdView, dataFinishClickCommand);
        }
        if((fs & (7L)) != 0L) {

            TextBindingAdapters.setText(this.titleText, dataTitleText);
        }

        executeBindingsOn(titleLayout);
    }

    @Override
    public boolean setVariable(int propertyId, Object value) {
        // Any other property id is ignored and returns false.
        boolean contains = false;
        // 2 is the BR id of the bound view model variable
        if(BR.viewModel == propertyId) {
            this.viewModel = (BackUpViewModel) value;
            synchronized(this) {
                // Bit 0x2 falls under mask 6, so the commands and the title bar are refreshed
                // along with the text.
                this.dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
            contains = true;
        }
        return contains;
    }

    @Override public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included title layout gets the same owner for its own observation.
        titleLayout.setLifecycleOwner(owner);
    }

    @Override public boolean onFieldChange(int index, Object reference, int property) {
        boolean contains = false;
        switch(index) {
        case 0: contains = onFieldChangeViewModelTitleText((androidx.lifecycle.MutableLiveData) reference, property); break;
        }
        return contains;
    }
    private boolean onFieldChangeViewModelTitleText(androidx.lifecycle.MutableLiveData field, int property) {
        boolean different = false;
        // Only a BR._all notification marks the text dirty. Any other property id returns false
        // and causes no rebind.
        if(BR._all == property) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return different;
    }
}
