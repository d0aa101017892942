package app.viewmodel.factory

import com.galverex.chat.viewmodel.BackUpViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class BackUpViewModelFactory : Function2<Scope, DefinitionParameters, BackUpViewModel> {
    companion object {
        val instance = BackUpViewModelFactory()
    }

    /**
     * Both arguments are ignored; every call returns a fresh BackUpViewModel with no dependencies.
     */
    override operator fun invoke(p1: Scope, p2: DefinitionParameters) = BackUpViewModel()
}
