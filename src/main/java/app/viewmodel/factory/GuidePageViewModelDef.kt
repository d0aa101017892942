/*
 * Koin definition function that returns a fresh GuidePageViewModel each time it runs; the scope
 * and parameters are not used.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.GuidePageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * GuidePageViewModel definition
 */
object GuidePageViewModelDef : Function2<Scope, DefinitionParameters, GuidePageViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): GuidePageViewModel {
        return GuidePageViewModel()
    }
}
