/*
 * Binds a layout whose root ConstraintLayout holds an included title layout and four views found
 * by id, which are passed to BaseChatBinding. The view model reaches only the title binding.
 * setVariable marks bit 0x1 and invalidateAll marks 0x2, and executeBindings forwards the model to
 * the title when either bit is set. Pending checks, invalidation and the lifecycle owner are also
 * passed on to the title binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.galverex.chat.BR;
import com.galverex.chat.view.contacts.IndexBar;
import com.galverex.chat.view.contacts.SideBar;
import com.galverex.chat.viewmodel.IDCardViewModel;

import titlebar.TitleLayoutBinding;

public class IDCardBinding extends BaseChatBinding {

	/** The Constant INCLUDES. */
	public static final ViewDataBinding.IncludedLayouts INCLUDES;

	/** The Constant VIEW_INDEX_MAP. */
	public static final SparseIntArray VIEW_INDEX_MAP;

	/** The title layout. */
	public final TitleLayoutBinding titleLayout;

	static {
		// Six slots: 0 is the root, 1 the included title, and 2 to 5 the views found by the ids
		// below.
		INCLUDES = new ViewDataBinding.IncludedLayouts(6);
		INCLUDES.setIncludes(0, new String[] { "title_layout" }, new int[] { 1 }, new int[] { 2131493111 });

		VIEW_INDEX_MAP = new SparseIntArray();
		VIEW_INDEX_MAP.put(2131296977, 2);
		VIEW_INDEX_MAP.put(2131296437, 3);
		VIEW_INDEX_MAP.put(2131296625, 4);
		VIEW_INDEX_MAP.put(2131296941, 5);

	}

	/** The dirty flags. */
	public long dirtyFlags = -1L;

	/**
	 * Instantiates a new ID card binding.
	 *
	 * @param bindingComponent the binding component
	 * @param root the root
	 */
	public IDCardBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_INDEX_MAP));
	}

	// the views are mapped once and then handed to the superclass
	private IDCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The slot order 3, 4, 5, 2 follows the superclass parameter order. A local field count of
		// 0 means no fields are observed.
		super(bindingComponent, root, 0, (RecyclerView) bindings[3],
				(IndexBar) bindings[4],
				(SideBar) bindings[5],
				(View) bindings[2]);
		titleLayout = (TitleLayoutBinding) bindings[1];
		if (titleLayout != null) {
			setContainedBinding(titleLayout);
		}

		((ConstraintLayout) bindings[0]).setTag(null);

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
		// Pending work in the title binding makes this binding report pending too.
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
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				// No fields are observed, so every change notification is ignored.
				return false;
		}
		return false;
	}

	@Override
	public boolean setVariable(int vi, Object variable) {
		if (BR.viewModel == vi) {
			this.viewModel=(IDCardViewModel) variable;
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
	public void executeBindings() {
		long dirtyFlags1 = 0L;
		synchronized (this) {
			// Flags are copied and zeroed together under the lock, so bits set during the pass
			// survive for the next one.
			dirtyFlags1 = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		IDCardViewModel viewModel1 = (IDCardViewModel) viewModel;
		// Example: invalidateAll leaves the flags at 2 and setVariable adds 1. Either way 0x3
		// matches, and the title gets the model, null included.
		if ((dirtyFlags1 & 0x3L) != 0) {
			titleLayout.setViewModel(viewModel1);
		}
		// Runs on every pass, even when neither bit was set.
		titleLayout.executePendingBindings();

	}
}
