/*
 * Supplies ConversationViewModel objects through a two-argument function that ignores the
 * initializer scope and creation extras.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.ConversationViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class ConversationViewModelFactory : Function2<InitializerScope, CreationExtras, ConversationViewModel> {
    companion object {
        /**
         * One factory object shared among callers.
         */
        val instance = ConversationViewModelFactory()
    }
    /**
     * Returns a newly constructed view model on every call.
     */
    override operator fun invoke(p1: InitializerScope, p2: CreationExtras): ConversationViewModel {
        return ConversationViewModel()
    }
}
