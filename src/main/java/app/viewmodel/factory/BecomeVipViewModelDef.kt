package app.viewmodel.factory

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.galverex.chat.viewmodel.BecomeVipViewModel

/**
 * BecomeVipViewModel definition
 */
object BecomeVipViewModelDef: Function2<Scope, DefinitionParameters, BecomeVipViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): BecomeVipViewModel {
        return BecomeVipViewModel()
    }
}
