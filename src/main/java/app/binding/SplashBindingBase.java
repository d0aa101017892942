/*
 * Abstract base for the splash binding that forwards its constructor arguments to ViewDataBinding
 * and requires a setViewModel taking a SplashViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galverex.chat.viewmodel.SplashViewModel;

public abstract class SplashBindingBase extends ViewDataBinding {

    public SplashBindingBase(Object bindings, View root, int localFieldCount) {
        super(bindings, root, localFieldCount);
    }

    public abstract void setViewModel(SplashViewModel Viewmodel);
}
