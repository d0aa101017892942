/*
 * Gives several data-binding layouts a shared base that keeps three of their views in the Object
 * fields firstView, secondView and thirdView, plus an untyped viewModel slot. Each of the nine
 * constructors accepts a different trio of view types, so a subclass picks one just by the casts
 * it applies to its bindings array. Each constructor passes its first three arguments straight to
 * ViewDataBinding. Subclasses cast the fields back to the concrete view types they bound, and
 * getFirst, getSecond and getThird expose them as plain View.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractViewBinding extends ViewDataBinding {

    /**
     * Holds whatever a subclass's setVariable stored; it is not final, and each subclass casts it
     * to its own view model type when binding.
     */
    public Object viewModel;
    public final Object secondView;
    public final Object thirdView;
    public final Object firstView;

    /**
     * Overload resolution picks a constructor from the static types of the arguments; a subclass
     * passing TextView, View and a map view lands here and gets them stored in argument order.
     */
    public AbstractViewBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView w0
        , android.view.View w1
        , com.tencent.tencentmap.mapsdk.map.MapView w2
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstView = w0;
        this.secondView = w1;
        this.thirdView = w2;
    }
    public AbstractViewBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView w0
        , android.widget.Button w1
        , android.widget.Button w2
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstView = w0;
        this.secondView = w1;
        this.thirdView = w2;
    }
    public AbstractViewBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView w0
        , android.widget.ImageView w1
        , android.widget.TextView w2
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstView = w0;
        this.secondView = w1;
        this.thirdView = w2;
    }
    /**
     * Unlike the argument-order constructors, this one and the two other TextView-last variants
     * store the final TextView in firstView and put the first two views in secondView and
     * thirdView.
     */
    public AbstractViewBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.EditText w0
        , androidx.constraintlayout.utils.widget.ImageFilterView w1
        , android.widget.TextView w2
        , int layoutVariant
        ) {
        super(bindingComponent, root, localFieldCount);
        this.secondView = w0;
        this.thirdView = w1;
        this.firstView = w2;
    }
    public AbstractViewBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView w0
        , com.journeyapps.barcodescanner.DecoratedBarcodeView w1
        , android.widget.TextView w2
        ) {
        super(bindingComponent, root, localFieldCount);
        this.secondView = w0;
        this.thirdView = w1;
        this.firstView = w2;
    }
    public AbstractViewBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ProgressBar w0
        , android.widget.ImageView w1
        , android.widget.VideoView w2
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstView = w0;
        this.secondView = w1;
        this.thirdView = w2;
    }
    public AbstractViewBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView w0
        , com.rd.PageIndicatorView w1
        , androidx.viewpager.widget.ViewPager w2
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstView = w0;
        this.secondView = w1;
        this.thirdView = w2;
    }
    public AbstractViewBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageView w0
        , androidx.constraintlayout.utils.widget.ImageFilterView w1
        , android.widget.TextView w2
        ) {
        super(bindingComponent, root, localFieldCount);
        this.secondView = w0;
        this.thirdView = w1;
        this.firstView = w2;
    }
    public AbstractViewBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout w0
        , com.google.android.material.tabs.TabLayout w1
        , com.galverex.chat.view.NoScrollViewPager w2
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstView = w0;
        this.secondView = w1;
        this.thirdView = w2;
    }

    /** firstView, secondView and thirdView as views, under the names the Kotlin bindings read. */
    public View getFirst() {
        // The cast cannot fail, since every constructor fills these fields only from View
        // arguments; a null view comes back as null.
        return (View) firstView;
    }

    public View getSecond() {
        return (View) secondView;
    }

    public View getThird() {
        return (View) thirdView;
    }
}
