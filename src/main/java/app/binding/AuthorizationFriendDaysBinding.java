/*
 * Abstract data-binding base for a screen with start and end date texts, a confirm button, an icon
 * and an input field. The constructor passes its first three arguments to ViewDataBinding and
 * stores those five views as public final fields, while viewModel stays mutable for subclasses to
 * set.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galverex.chat.viewmodel.AuthorizationFriendDaysViewModel;

public abstract class AuthorizationFriendDaysBinding extends ViewDataBinding {

	public final TextView startDateText;

	public final TextView endDateText;

	public final Button confirmButton;

	public final ImageView iconView;

	public final EditText inputField;

	/** The view model. */
	public AuthorizationFriendDaysViewModel viewModel;

	/**
	 * view3, daysText and watch are taken but never stored.
	 */
	public AuthorizationFriendDaysBinding(final Object bindingComponent, final View root, final int localFieldCount,
                                             final TextView startDateText, final TextView endDateText, final Button confirmButton, final View view3,
                                             final ImageView iconView, final EditText inputField, final TextView daysText, final TextView watch) {
		super(bindingComponent, root, localFieldCount);
		this.startDateText = startDateText;
		this.endDateText = endDateText;
		this.confirmButton = confirmButton;
		this.iconView = iconView;
		this.inputField = inputField;

	}
}
