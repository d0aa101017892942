/*
 * Creates CreateGroupChatViewModel objects as a two-argument function; neither the scope nor the
 * extras reach the constructor.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.CreateGroupChatViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class CreateGroupChatViewModelFactory :
    Function2<InitializerScope, CreationExtras, CreateGroupChatViewModel> {
    companion object {
        /**
         * Holds the shared factory object.
         */
        val instance = CreateGroupChatViewModelFactory()
    }

    /**
     * Each call yields a new view model, so callers holding earlier results keep separate state.
     */
    override operator fun invoke(
        scope: InitializerScope,
        extras: CreationExtras
    ): CreateGroupChatViewModel {
        return CreateGroupChatViewModel()
    }

}
