/*
 * Koin definition function that builds a new BecomeVipViewModel on each call, ignoring the scope
 * and parameters passed in.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.BecomeVipViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * BecomeVipViewModel definition
 */
object BecomeVipViewModelDef: Function2<Scope, DefinitionParameters, BecomeVipViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): BecomeVipViewModel {
        return BecomeVipViewModel()
    }
}
