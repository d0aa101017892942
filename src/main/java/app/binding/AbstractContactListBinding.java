/*
 * Abstract data-binding base for the contact list layout. The constructor hands the binding
 * component, root and local field count to ViewDataBinding and keeps only two of the views it
 * receives as fields. Subclasses map the layout and set viewModel.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galverex.chat.view.contacts.IndexBar;
import com.galverex.chat.view.contacts.SideBar;
import com.galverex.chat.viewmodel.ContactListViewModel;

public abstract class AbstractContactListBinding extends ViewDataBinding {

	/** The view model. */
	public ContactListViewModel viewModel;

	public final RecyclerView contactList;

	public final TextView overlayText;

	/**
	 * indexBar, indexBarContainer, indexBarOverlay, wrapper and contactHeader are accepted here
	 * but not stored.
	 */
	public AbstractContactListBinding(final Object bindingComponent, final View root, final int localFieldCount,
                                         final RecyclerView contactList, final RecyclerView indexBar, final TextView overlayText,
                                         final IndexBar indexBarContainer, final View indexBarOverlay, final SideBar wrapper,
                                         final View contactHeader) {
		super(bindingComponent, root, localFieldCount);

		this.contactList = contactList;

		this.overlayText = overlayText;

	}
}
