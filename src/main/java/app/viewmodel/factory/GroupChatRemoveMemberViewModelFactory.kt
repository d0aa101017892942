package app.viewmodel.factory

import com.galverex.chat.viewmodel.GroupChatRemoveMemberViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class GroupChatRemoveMemberViewModelFactory :
    Function2<Scope, DefinitionParameters, GroupChatRemoveMemberViewModel> {
    companion object {
        val instance = GroupChatRemoveMemberViewModelFactory()
    }

    /**
     * Neither the scope nor the extras influence the result; each invocation returns a freshly
     * constructed GroupChatRemoveMemberViewModel with no dependencies.
     */
    override operator fun invoke(
        scope: Scope,
        extras: DefinitionParameters
    ): GroupChatRemoveMemberViewModel {
        return GroupChatRemoveMemberViewModel()
    }
}
