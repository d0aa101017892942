/*
 * Binds the location screen: a root LinearLayout with an included title, a map, a progress bar, a
 * container, a recycler view of location items, an image, a button and an empty-state text. The
 * view model supplies three click commands. executeBindings attaches them to the button, the empty
 * text and the image, and installs a new LocationAdapter built from the item command. Bit 0x1 from
 * setVariable and bit 0x2 from invalidateAll both trigger the same full rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LifecycleOwner;

import com.galverex.chat.BR;
import com.galverex.chat.viewmodel.LocationViewModel;
import com.lqr.recyclerview.LQRRecyclerView;
import com.tencent.tencentmap.mapsdk.map.MapView;

import binding.BindingCommand;
import location.LocationAdapter;
import location.LocationItem;
import titlebar.TitleLayoutBinding;
import viewadapter.BindingAdapters;

public class LocationBinding extends MultiViewBinding {

	/** The Constant INCLUDES. */
	public static final ViewDataBinding.IncludedLayouts INCLUDES;

	/** The Constant VIEW_INDEX_MAP. */
	public static final SparseIntArray VIEW_INDEX_MAP;

	/** The title layout. */
	public final TitleLayoutBinding titleLayout;

	public final TextView emptyText;
	static {
		// Nine slots: 0 is the root, 5 the included title, 6 to 8 the views found by id, and 1 to
		// 4 the tagged views whose tags the constructor clears.
		INCLUDES = new ViewDataBinding.IncludedLayouts(9);
		INCLUDES.setIncludes(0, new String[] { "title_layout" }, new int[] { 5 }, new int[] { 2131493111 });

		VIEW_INDEX_MAP = new SparseIntArray();
		VIEW_INDEX_MAP.put(2131296887, 6);
		VIEW_INDEX_MAP.put(2131296718, 7);
		VIEW_INDEX_MAP.put(2131296824, 8);

	}

	/** The dirty flags. */
	public long dirtyFlags = -1L;

	/**
	 * Instantiates a new location binding.
	 *
	 * @param bindingComponent the binding component
	 * @param root the root
	 */
	public LocationBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_INDEX_MAP));
	}

	// the views are mapped once and then handed to the superclass
	private LocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// A local field count of 0 means nothing is observed, which matches onFieldChange always
		// returning false.
		super(bindingComponent, root, 0, (ImageButton) bindings[1],
				(MapView) bindings[7],
				(ProgressBar) bindings[8],
				(RelativeLayout) bindings[6],
				(LQRRecyclerView) bindings[4],
				(ImageView) bindings[2]);
		((ImageButton) this.titleView).setTag(null);

		// The title is kept here and registered as a contained binding of this one.
		titleLayout = (TitleLayoutBinding) bindings[5];
		if (titleLayout != null) {
			setContainedBinding(titleLayout);
		}

		((LinearLayout) bindings[0]).setTag(null);

		// Slot 3 is held only here, not in the superclass.
		emptyText = (TextView) bindings[3];
		emptyText.setTag(null);

		((LQRRecyclerView) this.fourthView).setTag(null);

		((ImageView) this.primaryView).setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (0L != dirtyFlags) {
				return true;
			}
		}
		if (titleLayout.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2L;
		}
		titleLayout.invalidateAll();

		requestRebind();
	}

	  /**
     * Passes the lifecycle owner on to the included title layout as well.
     *
     * @param lifecycleOwner the lifecycle owner
     */
	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		titleLayout.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public boolean setVariable(int vi, Object variable) {
		if (BR.viewModel == vi) {
			this.viewModel=(LocationViewModel) variable;
			synchronized (this) {
				this.dirtyFlags |= 0x1L;
			}
			notifyPropertyChanged(2);
			requestRebind();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags1 = 0L;
		BindingCommand<LocationItem> itemCommand = null;
		BindingCommand<Object> buttonCommand = null;
		BindingCommand<Object> emptyClickCommand = null;
		synchronized (this) {
			dirtyFlags1 = dirtyFlags;
			dirtyFlags = 0L;
		}
		LocationViewModel model = (LocationViewModel) viewModel;
		// Commands are read only when the model is non-null. Otherwise they stay null, and the
		// listeners below are set with null commands.
		if ((dirtyFlags1 & 0x3L) != 0 && model != null) {
			itemCommand = model.itemCommand;
			buttonCommand = model.buttonCommand;
			emptyClickCommand = model.emptyClickCommand;
		}
		// Example: setVariable(null) leaves the flags at 1, and 1 & 0x3 matches. The title
		// receives null, and every click is bound with a null command.
		if ((dirtyFlags1 & 0x3L) != 0) {
			BindingAdapters.onClickCommand((ImageButton) titleView, buttonCommand);
			titleLayout.setViewModel(model);
			BindingAdapters.onClickCommand(emptyText, emptyClickCommand);
			((LQRRecyclerView) this.fourthView).setAdapter(new LocationAdapter(itemCommand, null));

			// A fresh LocationAdapter is installed above on every matching pass, so each model
			// change replaces the list's adapter. The image shares the empty-state command with
			// the empty text.
			BindingAdapters.onClickCommand((ImageView) primaryView, emptyClickCommand);
		}
		// Runs on every pass, whatever the bits.
		titleLayout.executePendingBindings();
	}
}
