package app.viewmodel.factory

import com.galverex.chat.viewmodel.ShowBigImageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class ShowBigImageViewModelFactory :
    Function2<Scope, DefinitionParameters, ShowBigImageViewModel> {
    companion object {
        val instance = ShowBigImageViewModelFactory()
    }

    /**
     * No lookups in scope or extras; each call creates an independent ShowBigImageViewModel
     * through its no-argument constructor.
     */
    override fun invoke(scope: Scope, extras: DefinitionParameters): ShowBigImageViewModel {
        return ShowBigImageViewModel()
    }
}
