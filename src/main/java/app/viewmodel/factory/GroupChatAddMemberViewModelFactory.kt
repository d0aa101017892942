package app.viewmodel.factory

import com.galverex.chat.viewmodel.GroupChatAddMemberViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class GroupChatAddMemberViewModelFactory :
    Function2<Scope, DefinitionParameters, GroupChatAddMemberViewModel> {
    /**
     * Both parameters are unused, so nothing from the scope reaches GroupChatAddMemberViewModel;
     * every call constructs a separate instance.
     */
    override operator fun invoke(
        scope: Scope,
        extras: DefinitionParameters
    ): GroupChatAddMemberViewModel {
        return GroupChatAddMemberViewModel()
    }
    companion object{
        val instance = GroupChatAddMemberViewModelFactory()
    }
}
