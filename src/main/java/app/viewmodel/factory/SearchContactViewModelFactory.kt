/*
 * Acts as the Koin definition for SearchContactViewModel; one shared factory object is exposed
 * statically, and every invoke constructs a separate view model from no inputs.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.SearchContactViewModel
import org.koin.core.parameter.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SearchContactViewModelFactory : Lambda<SearchContactViewModel>(2),
    Function2<Scope, DefinitionParameters, SearchContactViewModel> {

    override fun invoke(receiver: Scope, parameters: DefinitionParameters): SearchContactViewModel {
        return SearchContactViewModel()
    }

    companion object {
        @JvmField
        val instance = SearchContactViewModelFactory()
    }
}
