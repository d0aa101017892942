package app.viewmodel.factory

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.galverex.chat.viewmodel.HelpViewModel

/**
 * HelpViewModel definition
 */
object HelpViewModelDef : Function2<Scope, DefinitionParameters, HelpViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): HelpViewModel {
        return HelpViewModel()
    }
}
