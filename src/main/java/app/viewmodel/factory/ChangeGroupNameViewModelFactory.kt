package app.viewmodel.factory

import com.galverex.chat.viewmodel.ChangeGroupNameViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class ChangeGroupNameViewModelFactory : Function2<Scope, DefinitionParameters, ChangeGroupNameViewModel> {
    companion object{
        /**
         * Shared factory instance that holds no state; invoke ignores both parameters and always
         * constructs a new ChangeGroupNameViewModel.
         */
        val instance = ChangeGroupNameViewModelFactory()
    }
    override fun invoke(p1: Scope, p2: DefinitionParameters): ChangeGroupNameViewModel {
        return ChangeGroupNameViewModel()
    }
}
