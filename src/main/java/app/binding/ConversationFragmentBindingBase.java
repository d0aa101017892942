/*
 * Holds typed references to the views of a conversation screen for use by a data-binding subclass.
 * The constructor receives every mapped view and forwards its first three arguments to
 * ViewDataBinding. It keeps only sixteen of the views as public final fields; the remaining
 * arguments are accepted but not stored. The viewModel field is public and mutable, and this class
 * does not assign it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galverex.chat.viewmodel.ConversationViewModel;

public abstract class ConversationFragmentBindingBase extends ViewDataBinding {

    public final RelativeLayout headerLayout;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final EditText inputEdit;

    public final ImageView actionImage;

    public final LinearLayout bottomBar;

    public final RecyclerView messageList;

    public final RelativeLayout firstPanel;

    public final RelativeLayout secondPanel;

    public final RelativeLayout thirdPanel;

    public final RelativeLayout fourthPanel;

    public final RelativeLayout fifthPanel;

    public final RelativeLayout sixthPanel;

    public final SwipeRefreshLayout refreshLayout;

    public final RelativeLayout lowerLayout;

    public final RelativeLayout overlayLayout;

    /**
     * This class never assigns this field, so it stays null until outside code sets it, and
     * readers must handle null.
     */
    public ConversationViewModel viewModel;

    /**
     * Arguments are positional and several share a type: there are nine RelativeLayouts and twelve
     * ImageViews. Swapping two arguments of the same type still compiles but binds the wrong view
     * to a field. Passing null for a stored argument leaves that final field null.
     */
    public ConversationFragmentBindingBase(Object obj, View view2, int i, TextView textView, ImageView imageView, RelativeLayout relativeLayout, TextView textView2, Button button, Button button2, ConstraintLayout constraintLayout, TextView textView3, EditText editText, TextView textView4, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, LinearLayout linearLayout, LinearLayout linearLayout2, RecyclerView recyclerView, TextView textView5, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, RelativeLayout relativeLayout6, RelativeLayout relativeLayout7, TextView textView6, SwipeRefreshLayout swipeRefreshLayout, ImageView imageView10, RelativeLayout relativeLayout8, TextView textView7, ConstraintLayout constraintLayout2, RelativeLayout relativeLayout9, TextView textView8, ImageView imageView11, ImageView imageView12) {
        super(obj, view2, i);
        this.headerLayout = relativeLayout;
        this.primaryButton = button;
        this.secondaryButton = button2;
        this.inputEdit = editText;
        // actionImage takes the seventh ImageView argument, imageView7, not the first.
        this.actionImage = imageView7;
        // bottomBar takes the second LinearLayout argument; the first one is not kept.
        this.bottomBar = linearLayout2;
        this.messageList = recyclerView;
        this.firstPanel = relativeLayout2;
        this.secondPanel = relativeLayout3;
        this.thirdPanel = relativeLayout4;
        this.fourthPanel = relativeLayout5;
        this.fifthPanel = relativeLayout6;
        this.sixthPanel = relativeLayout7;
        this.refreshLayout = swipeRefreshLayout;
        this.lowerLayout = relativeLayout8;
        this.overlayLayout = relativeLayout9;
    }
}
