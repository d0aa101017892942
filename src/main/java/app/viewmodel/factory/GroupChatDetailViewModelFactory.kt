/*
 * Creates GroupChatDetailViewModel objects as a two-argument function whose scope and extras have
 * no effect on the result.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.GroupChatDetailViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class GroupChatDetailViewModelFactory :
    Function2<InitializerScope, CreationExtras, GroupChatDetailViewModel> {
    /**
     * Returns a fresh view model on each call.
     */
    override fun invoke(scope: InitializerScope, extras: CreationExtras): GroupChatDetailViewModel {
        return GroupChatDetailViewModel()
    }

    /**
     * Shared factory object.
     */
    companion object {
        val instance = GroupChatDetailViewModelFactory()
    }
}
