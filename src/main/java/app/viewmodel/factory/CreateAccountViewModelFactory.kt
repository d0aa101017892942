/*
 * Exposes CreateAccountViewModel's no-argument constructor to Koin as a two-argument definition
 * lambda, reachable through a single static factory instance.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.CreateAccountViewModel
import org.koin.core.parameter.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class CreateAccountViewModelFactory : Lambda<CreateAccountViewModel>(2),
    Function2<Scope, DefinitionParameters, CreateAccountViewModel> {

    /**
     * Both arguments go unused, and each call yields a new instance.
     */
    override fun invoke(receiver: Scope, parameters: DefinitionParameters): CreateAccountViewModel {
        return CreateAccountViewModel()
    }

    companion object {
        @JvmField
        val instance = CreateAccountViewModelFactory()
    }
}
