/*
 * Holds typed view references for a message bubble row. Two constructors cover two layout shapes,
 * and both fill the same five fields. Three of the fields are typed Object so that each
 * constructor can store a different view class in them. Callers must cast those fields to the
 * class that the chosen constructor stored.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.melsarix.android.lib.view.MessageBubbleView;

public abstract class MessageBubbleBinding extends ViewDataBinding {

    public Object item;
    public final TextView timeText;
    public final Object lBubbleLayout;
    public final TextView msgStatusText;
    public final Object lTimeText;
    public final Object rTimeText;

    public MessageBubbleBinding(Object bindingComponent, View view, int i, TextView timeView, View view2, TextView textView, TextView textView2, TextView textView3) {
        super(bindingComponent, view, i);
        this.timeText = timeView;
        this.lBubbleLayout = view2;
        this.msgStatusText = textView;
        this.lTimeText = textView2;
        this.rTimeText = textView3;
    }

    /**
     * In this shape lTimeText holds the ConstraintLayout and rTimeText holds the ImageFilterView,
     * so casting either of them to TextView fails.
     */
    public MessageBubbleBinding(Object bindingComponent, View view, int i, MessageBubbleView messageBubbleView, ConstraintLayout constraintLayout, ImageFilterView imageFilterView, TextView timeView, TextView statusView) {
        super(bindingComponent, view, i);
        this.lBubbleLayout = messageBubbleView;
        this.lTimeText = constraintLayout;
        this.rTimeText = imageFilterView;
        this.timeText = timeView;
        this.msgStatusText = statusView;
    }
}
