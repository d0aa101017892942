package app.viewmodel.factory

import com.galverex.chat.viewmodel.AccountManagerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class AccountManagerViewModelFactory : Function2<Scope, DefinitionParameters, AccountManagerViewModel> {
    companion object {
        val instance = AccountManagerViewModelFactory()
    }
    /**
     * Neither the scope nor the extras are read; each invocation yields a separate
     * AccountManagerViewModel.
     */
    override operator fun invoke(p1: Scope, p2: DefinitionParameters) = AccountManagerViewModel()
}
