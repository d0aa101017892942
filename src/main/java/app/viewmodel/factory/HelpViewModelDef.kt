/*
 * Koin definition function creating a new HelpViewModel per call without reading the given scope
 * or definition parameters.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.HelpViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * HelpViewModel definition
 */
object HelpViewModelDef : Function2<Scope, DefinitionParameters, HelpViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): HelpViewModel {
        return HelpViewModel()
    }
}
