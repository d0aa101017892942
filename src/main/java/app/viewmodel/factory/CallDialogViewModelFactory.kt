package app.viewmodel.factory

import com.galverex.chat.viewmodel.CallDialogViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class CallDialogViewModelFactory : Function2<Scope, DefinitionParameters, CallDialogViewModel> {
    companion object {
        val instance = CallDialogViewModelFactory()
    }

    /**
     * Scope and extras are ignored; a distinct CallDialogViewModel is created per invocation, with
     * no arguments supplied.
     */
    override operator fun invoke(scope: Scope, extras: DefinitionParameters): CallDialogViewModel {
        return CallDialogViewModel()
    }

}
