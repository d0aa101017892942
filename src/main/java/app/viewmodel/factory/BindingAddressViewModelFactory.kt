package app.viewmodel.factory

import com.galverex.chat.viewmodel.BindingAddressViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class BindingAddressViewModelFactory : Function2<Scope, DefinitionParameters, BindingAddressViewModel> {
    /**
     * Scope and extras are both ignored, so BindingAddressViewModel gets no injected dependencies
     * from this factory.
     */
    override fun invoke(scope: Scope, extras: DefinitionParameters): BindingAddressViewModel {
        return BindingAddressViewModel()
    }
    companion object{
        val instance = BindingAddressViewModelFactory()
    }
}
