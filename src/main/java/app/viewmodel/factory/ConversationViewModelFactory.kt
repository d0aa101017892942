package app.viewmodel.factory

import com.galverex.chat.viewmodel.ConversationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class ConversationViewModelFactory : Function2<Scope, DefinitionParameters, ConversationViewModel> {
    companion object {
        val instance = ConversationViewModelFactory()
    }
    /**
     * Creation extras are not consulted, so every ConversationViewModel comes from its own
     * no-argument constructor call.
     */
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): ConversationViewModel {
        return ConversationViewModel()
    }
}
