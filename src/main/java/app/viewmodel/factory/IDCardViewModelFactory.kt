package app.viewmodel.factory

import com.galverex.chat.viewmodel.IDCardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class IDCardViewModelFactory : Function2<Scope, DefinitionParameters, IDCardViewModel> {
    companion object {
        val instance = IDCardViewModelFactory()
    }
    /**
     * Returns a new IDCardViewModel per call; no dependency is pulled from the scope or extras.
     */
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): IDCardViewModel =
        IDCardViewModel()
}
