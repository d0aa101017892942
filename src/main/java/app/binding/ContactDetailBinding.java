/*
 * Holds typed references to the views of a contact detail layout plus a ContactDetailViewModel
 * slot; being abstract, it carries no binding logic of its own and leaves executing bindings to
 * subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;

import com.galverex.chat.view.ClearEditText;
import com.galverex.chat.viewmodel.ContactDetailViewModel;

public abstract class ContactDetailBinding extends ViewDataBinding {
    public final ImageFilterView avatarImage;
    public final TextView idText;
    public final ImageView backImage;
    public final ImageView moreImage;
    public final TextView nameText;
    public final EditText remarkInput;
    public final ClearEditText searchInput;
    public final Button sendButton;
    public final Button addButton;
    public ContactDetailViewModel viewModel;

    public ContactDetailBinding(Object obj, View view, int i, ImageView backImage, ImageFilterView avatarImage, TextView headerText, ImageView moreImage, TextView nameText, View separatorView, TextView idText, ClearEditText searchInput, EditText remarkInput, TextView labelText, Button sendButton, View footerView, Button addButton) {
        // obj, view and i go straight to ViewDataBinding as the binding component, root view and
        // count of observed local fields; nine of the view arguments are then kept in the final
        // fields.
        super(obj, view, i);
        this.backImage = backImage;
        this.avatarImage = avatarImage;
        this.moreImage = moreImage;
        this.nameText = nameText;
        this.idText = idText;
        this.searchInput = searchInput;
        this.remarkInput = remarkInput;
        this.sendButton = sendButton;
        this.addButton = addButton;
    }
}
