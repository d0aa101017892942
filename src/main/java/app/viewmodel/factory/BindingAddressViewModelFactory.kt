/*
 * Builds BindingAddressViewModel objects from a scope and extras, though the constructor call uses
 * neither value.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.BindingAddressViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class BindingAddressViewModelFactory : Function2<InitializerScope, CreationExtras, BindingAddressViewModel> {
    /**
     * Every call returns a new view model.
     */
    override fun invoke(scope: InitializerScope, extras: CreationExtras): BindingAddressViewModel {
        return BindingAddressViewModel()
    }
    /**
     * Companion keeps a single reusable factory.
     */
    companion object{
        val instance = BindingAddressViewModelFactory()
    }
}
