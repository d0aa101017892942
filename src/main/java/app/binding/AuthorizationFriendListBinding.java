/*
 * Binds a layout made of a root ConstraintLayout, an included title layout and a RecyclerView, and
 * passes the view model on only to the title. The constructor maps the views once, hands the
 * RecyclerView to BaseBinding and schedules a first bind. setVariable and invalidateAll set bits
 * in dirtyFlags and request a rebind. executeBindings later consumes those bits under the same
 * lock, and the title binding also receives pending checks and the lifecycle owner.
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
import com.galverex.chat.viewmodel.AuthorizationFriendListViewModel;

import titlebar.TitleLayoutBinding;

public class AuthorizationFriendListBinding extends BaseBinding {

	/** The Constant INCLUDES. */
	public static final ViewDataBinding.IncludedLayouts INCLUDES;

	/** The Constant VIEW_INDEX_MAP. */
	public static final SparseIntArray VIEW_INDEX_MAP;

	/** The title layout. */
	public final TitleLayoutBinding titleLayout;
	static {
		// Three slots: 0 is the root, 1 the included title layout and 2 the view found by id
		// through VIEW_INDEX_MAP.
		INCLUDES = new ViewDataBinding.IncludedLayouts(3);
		INCLUDES.setIncludes(0, new String[] { "title_layout" }, new int[] { 1 }, new int[] { 2131493111 });

		VIEW_INDEX_MAP = new SparseIntArray();
		VIEW_INDEX_MAP.put(2131296561, 2);

	}

	public long dirtyFlags = -1L;

	public AuthorizationFriendListBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_INDEX_MAP));
	}

	// the views are mapped once and then handed to the superclass
	private AuthorizationFriendListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// A local field count of 0 means this binding observes no fields itself, so onFieldChange
		// never marks anything.
		super(bindingComponent, root, 0, (RecyclerView) bindings[2], 0);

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
		if (titleLayout.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 0x2 means rebind everything; the constructor relies on this call to replace the
			// initial -1.
			dirtyFlags = 2L;
		}
		titleLayout.invalidateAll();

		requestRebind();
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		titleLayout.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return false;
		}
		return false;
	}

	@Override
	public boolean setVariable(int vi, Object variable) {
		if (BR.viewModel == vi) {
			viewModel=(AuthorizationFriendListViewModel) variable;
			synchronized (this) {
                dirtyFlags |= 0x1L;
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
			// Flags are read and cleared under the lock, so a change arriving mid-bind sets fresh
			// bits for the next pass.
			dirtyFlags1 = dirtyFlags;
			dirtyFlags = 0L;
		}
		AuthorizationFriendListViewModel variable = (AuthorizationFriendListViewModel) viewModel;
		// Example: after invalidateAll the flags are 2, and 2 & 0x3 = 2, so the title receives the
		// current model even when it is null. After setVariable they are 1, with the same result.
		if ((dirtyFlags1 & 0x3L) != 0) {
			titleLayout.setViewModel(variable);
		}
		titleLayout.executePendingBindings();

	}
}
