package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DataBindingBase extends ViewDataBinding {
    /**
     * Holds the bound variable as Object. Each subclass casts it to its own view model type.
     */
    public Object mData;

    // Every value of variant leads to the same construction.
    public DataBindingBase(Object _bindingComponent, View _root, int _localFieldCount, int variant) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
