/*
 * Binds the contact list screen: a RecyclerView fed from the view model's item binding and
 * observable friend list, a clickable overlay text and an included title layout. dirtyFlags uses
 * three bits: 0x1 when the observed friend list reports a change, 0x2 when the view model is set,
 * and 0x4 for a full invalidation. executeBindings reads and clears those bits, re-registers the
 * list and resets the adapter. Only on a model change or a full invalidation does it also rebind
 * the overlay click and the title.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.databinding.ObservableList;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.galverex.chat.BR;
import com.galverex.chat.view.contacts.IndexBar;
import com.galverex.chat.view.contacts.SideBar;
import com.galverex.chat.viewmodel.ContactListViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import binding.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import titlebar.TitleLayoutBinding;
import viewadapter.BindingAdapters;

public class ContactListBinding extends AbstractContactListBinding {

	/** The Constant INCLUDES. */
	public static final ViewDataBinding.IncludedLayouts INCLUDES;

	/** The Constant VIEW_INDEX_MAP. */
	public static final SparseIntArray VIEW_INDEX_MAP;

	/** The title layout. */
	public final TitleLayoutBinding titleLayout;
	static {

		// Nine slots: 0 is the root, 3 the included title, 4 to 8 the views found by id, and 1 and
		// 2 the remaining tagged views.
		INCLUDES = new ViewDataBinding.IncludedLayouts(9);
		INCLUDES.setIncludes(0, new String[] { "title_layout" }, new int[] { 3 }, new int[] { 2131493111 });


		VIEW_INDEX_MAP = new SparseIntArray();
		VIEW_INDEX_MAP.put(2131296977, 4);
		VIEW_INDEX_MAP.put(2131296688, 5);
		VIEW_INDEX_MAP.put(2131296437, 6);
		VIEW_INDEX_MAP.put(2131296625, 7);
		VIEW_INDEX_MAP.put(2131296941, 8);

	}

	/** The dirty flags. */
	public long dirtyFlags = -1L;

	/**
	 * Instantiates a new contact list binding.
	 *
	 * @param bindingComponent the binding component
	 * @param root the root
	 */
	public ContactListBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_INDEX_MAP));
	}

	// the views are mapped once and then handed to the superclass
	private ContactListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// A local field count of 1 reserves slot 0 for the friend list that executeBindings
		// registers. The mapped views go to the superclass in its parameter order, which differs
		// from slot order.
		super(bindingComponent, root, 1, (RecyclerView) bindings[2],
				(RecyclerView) bindings[6],
				(TextView) bindings[1],
				(IndexBar) bindings[7],
				(View) bindings[5],
				(SideBar) bindings[8],
				(View) bindings[4]);
				// Clears the binding tags the mapping relied on.
				this.contactList.setTag(null);
		this.overlayText.setTag(null);
		titleLayout = (TitleLayoutBinding) bindings[3];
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
			dirtyFlags = 4L;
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
				ObservableList friendList = (ObservableList) object;
				// Only whole-list notifications (BR._all) mark the list dirty; any other field id
				// is ignored.
				if (fieldId == BR._all) {
					synchronized (this) {
						dirtyFlags |= 0x1L;
					}
					return true;
				}
				return false;
		}
		return false;
	}

	@Override
	public boolean setVariable(int vi, Object variable) {
		if (BR.viewModel == vi) {
			viewModel=(ContactListViewModel) variable;
			synchronized (this) {
				this.dirtyFlags |= 0x2L;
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
			dirtyFlags1 = dirtyFlags;
			dirtyFlags = 0L;
		}
		ContactListViewModel model = viewModel;
		// Any of the three bits means the list side must be refreshed.
		long listFlags = dirtyFlags1 & 0x7L;
		BindingCommand<Object> overlayCommand = null;
		ItemBinding itemBinding = null;
		ObservableList friendList = null;
		if (listFlags != 0) {
			if (model != null) {
				itemBinding = model.itemBinding;
				friendList = model.friendList;
			}
			// Moves observation of slot 0 to the current list; when there is no model, null is
			// passed.
			updateRegistration(0, friendList);
			// Example: a list change alone leaves the flags at 0x1, and 0x1 & 0x6 = 0. The adapter
			// is reset, but the overlay click and the title are left as they were.
			if ((dirtyFlags1 & 0x6L) != 0 && model != null) {
				overlayCommand = model.overlayCommand;
			}
		}
		if (listFlags != 0) {
			// When the model is null, the adapter gets a null list and a null item binding.
			BindingRecyclerViewAdapters.setAdapter(contactList, itemBinding, friendList, null, null, null, null);
		}

		if ((dirtyFlags1 & 0x6L) != 0) {
			BindingAdapters.onClickCommand(overlayText, overlayCommand);
			titleLayout.setViewModel(model);
		}
		// The title's pending bindings run on every pass, whatever the flags.
		titleLayout.executePendingBindings();
	}
}
