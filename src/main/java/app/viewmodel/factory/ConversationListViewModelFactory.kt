/*
 * Builds ConversationListViewModel for Koin through the Function2 definition signature, discarding
 * the scope and parameters arguments.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.ConversationListViewModel
import org.koin.core.parameter.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class ConversationListViewModelFactory : Lambda<ConversationListViewModel>(2),
    Function2<Scope, DefinitionParameters, ConversationListViewModel> {

    /**
     * Returns a new object on every call, so this factory itself caches nothing.
     */
    override fun invoke(receiver: Scope, parameters: DefinitionParameters): ConversationListViewModel {
        return ConversationListViewModel()
    }

    companion object {
        @JvmField
        val instance = ConversationListViewModelFactory()
    }
}
