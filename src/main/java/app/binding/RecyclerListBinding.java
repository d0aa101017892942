package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of a screen binding built around one list: it holds the RecyclerView and the screen's view
 * model, which the subclass sets in setVariable and casts back in executeBindings.
 */
public abstract class RecyclerListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public Object viewModel;

    /**
     * layoutVariant tells apart the layouts that share this base, like AbstractViewBinding's.
     */
    public RecyclerListBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView recyclerView, int layoutVariant) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
