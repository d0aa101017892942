/*
 * Holds typed references to the views of a scanned-contact result layout and a
 * ScanContactSuccessViewModel slot; being abstract with no binding logic of its own, it leaves
 * executing bindings to subclasses.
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
import com.galverex.chat.viewmodel.ScanContactSuccessViewModel;

public abstract class ScanContactSuccessBinding extends ViewDataBinding {
    public final Button closeButton;
    public final ImageFilterView avatarImage;
    public final TextView idText;
    public final ImageView qrImage;
    public final ClearEditText messageInput;
    public final EditText remarkInput;
    public final TextView nameText;
    public final Button confirmButton;
    public ScanContactSuccessViewModel viewModel;

    public ScanContactSuccessBinding(Object obj, View view, int i, Button closeButton, ImageFilterView avatarImage, ImageView qrImage, EditText remarkInput, TextView headerText, TextView nameText, View separatorView, TextView idText, ClearEditText messageInput, TextView labelText, Button confirmButton) {
        // obj, view and i go to ViewDataBinding as the binding component, root view and local
        // field count; eight of the view arguments are then kept in final fields.
        super(obj, view, i);
        this.closeButton = closeButton;
        this.avatarImage = avatarImage;
        this.qrImage = qrImage;
        this.remarkInput = remarkInput;
        this.nameText = nameText;
        this.idText = idText;
        this.messageInput = messageInput;
        this.confirmButton = confirmButton;
    }
}
