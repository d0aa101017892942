package app.viewmodel.factory

import com.galverex.chat.viewmodel.SaveMessageTimeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class SaveMessageTimeViewModelFactory : Function2<Scope, DefinitionParameters, SaveMessageTimeViewModel> {
    companion object {
        val instance = SaveMessageTimeViewModelFactory()
    }

    /**
     * Unlike SplashViewModelFactory, nothing is resolved from the scope; a new
     * SaveMessageTimeViewModel is created on each call.
     */
    override operator fun invoke(scope: Scope, extras: DefinitionParameters): SaveMessageTimeViewModel {
        return SaveMessageTimeViewModel()
    }
}
