/*
 * Abstract binding base that stores one main view of a layout in contentView and holds an untyped
 * viewModel. Each constructor differs only in the type of that view and forwards the binding
 * component, root and local field count to ViewDataBinding. Subclasses pick an overload by the
 * type they cast their mapped view to.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract  class BaseBinding extends ViewDataBinding {
    public final Object contentView;
    /**
     * Typed as Object, so subclasses cast it when they store and read their own view model.
     */
    public Object viewModel;
    public BaseBinding(Object bindingComponent, View root, int localFieldCount, EditText object) {
        super(bindingComponent, root, localFieldCount);

        contentView = object;

    }

    public BaseBinding(Object bindingComponent, View root, int localFieldCount, TextView object) {
        super(bindingComponent, root, localFieldCount);

        contentView = object;
    }

    public BaseBinding(Object bindingComponent, View root, int localFieldCount, ImageFilterView object) {
        super(bindingComponent, root, localFieldCount);

        contentView = object;
    }

    // the last argument does not change what is stored
    public BaseBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView object,
                       int viewStubStateChanged) {
        super(bindingComponent, root, localFieldCount);
        contentView = object;
    }

    public BaseBinding(Object bindingComponent, View root, int localFieldCount, ViewPager2 object) {
        super(bindingComponent, root, localFieldCount);

        contentView = object;
    }

}
