/*
 * Serves as a Koin definition function for ApplyListViewModel: invoke ignores the scope and
 * parameters it receives and returns a new view model each call.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.ApplyListViewModel
import org.koin.core.parameter.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class ApplyListViewModelFactory : Lambda<ApplyListViewModel>(2),
    Function2<Scope, DefinitionParameters, ApplyListViewModel> {

    override fun invoke(receiver: Scope, parameters: DefinitionParameters): ApplyListViewModel {
        return ApplyListViewModel()
    }

    companion object {
        @JvmField
        val instance = ApplyListViewModelFactory()
    }
}
