package app.viewmodel.factory

import com.galverex.chat.viewmodel.MainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class MainViewModelFactory : Function2<Scope, DefinitionParameters, MainViewModel> {
    /**
     * p1 and p2 are never read; each call produces a new MainViewModel with no arguments.
     */
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): MainViewModel {
        return MainViewModel()
    }
    companion object{
        val instance = MainViewModelFactory()
    }
}
