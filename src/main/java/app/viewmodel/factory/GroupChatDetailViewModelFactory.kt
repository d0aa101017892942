package app.viewmodel.factory

import com.galverex.chat.viewmodel.GroupChatDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class GroupChatDetailViewModelFactory :
    Function2<Scope, DefinitionParameters, GroupChatDetailViewModel> {
    /**
     * Nothing is taken from the scope or extras; every call constructs its own
     * GroupChatDetailViewModel with no constructor arguments.
     */
    override fun invoke(scope: Scope, extras: DefinitionParameters): GroupChatDetailViewModel {
        return GroupChatDetailViewModel()
    }

    companion object {
        val instance = GroupChatDetailViewModelFactory()
    }
}
