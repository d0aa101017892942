package app.viewmodel.factory

import com.galverex.chat.viewmodel.RechargeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class RechargeViewModelFactory : Function2<Scope, DefinitionParameters, RechargeViewModel> {
    companion object {
        val instance = RechargeViewModelFactory()
    }
    /**
     * Both parameters are ignored; RechargeViewModel is built fresh each call with its no-argument
     * constructor.
     */
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): RechargeViewModel =
        RechargeViewModel()

}
