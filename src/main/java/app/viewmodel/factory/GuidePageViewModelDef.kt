package app.viewmodel.factory

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.galverex.chat.viewmodel.GuidePageViewModel

/**
 * GuidePageViewModel definition
 */
object GuidePageViewModelDef : Function2<Scope, DefinitionParameters, GuidePageViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): GuidePageViewModel {
        return GuidePageViewModel()
    }
}
