package app.viewmodel.factory

import com.galverex.chat.viewmodel.CreateGroupChatViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class CreateGroupChatViewModelFactory :
    Function2<Scope, DefinitionParameters, CreateGroupChatViewModel> {
    companion object {
        val instance = CreateGroupChatViewModelFactory()
    }

    /**
     * The Function2 signature requires both parameters, but neither is read; each call returns a
     * new CreateGroupChatViewModel.
     */
    override operator fun invoke(
        scope: Scope,
        extras: DefinitionParameters
    ): CreateGroupChatViewModel {
        return CreateGroupChatViewModel()
    }

}
