/*
 * Produces GroupChatRemoveMemberViewModel objects through a two-argument function; neither the
 * scope nor the extras are passed to the constructor.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.GroupChatRemoveMemberViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class GroupChatRemoveMemberViewModelFactory :
    Function2<InitializerScope, CreationExtras, GroupChatRemoveMemberViewModel> {
    companion object {
        /**
         * Single factory object reused by callers.
         */
        val instance = GroupChatRemoveMemberViewModelFactory()
    }

    /**
     * Each call returns a new, independent view model.
     */
    override operator fun invoke(
        scope: InitializerScope,
        extras: CreationExtras
    ): GroupChatRemoveMemberViewModel {
        return GroupChatRemoveMemberViewModel()
    }
}
