/*
 * Base type for the create-account binding. It holds the screen's views as public final fields,
 * plus the current CreateAccountViewModel, so code typed against it can reach them without the
 * concrete class. Its constructor hands bindingComponent, root and localFieldCount to
 * ViewDataBinding, then stores the views it is given.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galverex.chat.viewmodel.CreateAccountViewModel;

public abstract class AbstractCreateAccountBinding extends ViewDataBinding {
    public final TextView ctaLabel;
    public final ImageView avatarImage;
    @NonNull
    public final ImageView backIcon;

    public final TextView titleText;
    public final EditText nameInput;
    public final EditText passwordInput;
    public final TextView errorText;

    /**
     * Assigned by CreateAccountBinding.setVariable and read by its text listeners and by
     * executeBindings. It is null until set, and both of those paths check for null.
     */
    public CreateAccountViewModel viewModel;

    /**
     * Parameter names differ from the fields: backArrow is stored as backIcon, backTitle as
     * titleText and mPwdInput as passwordInput. CreateAccountBinding passes the views in this
     * order.
     */
    public AbstractCreateAccountBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView backArrow
            , TextView backTitle
            ,
                                        ImageView back2
            , ImageView avatarImage
            , TextView ctaLabel
            , EditText nameInput
            , EditText mPwdInput
            , TextView errorText
            , TextView mPwdCtaLabel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backIcon = backArrow;
        this.titleText = backTitle;
        this.avatarImage = avatarImage;
        this.ctaLabel = ctaLabel;
        this.nameInput = nameInput;
        this.passwordInput = mPwdInput;
        this.errorText = errorText;
    }

}
