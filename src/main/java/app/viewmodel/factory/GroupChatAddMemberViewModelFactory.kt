/*
 * Supplies GroupChatAddMemberViewModel objects through a two-argument function; the initializer
 * scope and creation extras are not consulted.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.GroupChatAddMemberViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class GroupChatAddMemberViewModelFactory :
    Function2<InitializerScope, CreationExtras, GroupChatAddMemberViewModel> {
    /**
     * Constructs a new view model on every call, sharing nothing with earlier results.
     */
    override operator fun invoke(
        scope: InitializerScope,
        extras: CreationExtras
    ): GroupChatAddMemberViewModel {
        return GroupChatAddMemberViewModel()
    }
    /**
     * Companion holds the one reusable factory object.
     */
    companion object{
        val instance = GroupChatAddMemberViewModelFactory()
    }
}
