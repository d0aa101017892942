package app.viewmodel.factory

import com.galverex.chat.viewmodel.ScanContactSuccessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class ScanContactSuccessViewModelFactory :
    Function2<Scope, DefinitionParameters, ScanContactSuccessViewModel> {
    companion object {
        val instance = ScanContactSuccessViewModelFactory()
    }

    /**
     * Nothing is resolved from scope or extras; every call returns a newly constructed
     * ScanContactSuccessViewModel, never a shared one.
     */
    override fun invoke(scope: Scope, extras: DefinitionParameters): ScanContactSuccessViewModel =
        ScanContactSuccessViewModel()
}
