/*
 * Turns an initializer scope and creation extras into a new AccountManagerViewModel, using neither
 * input.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.AccountManagerViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class AccountManagerViewModelFactory : Function2<InitializerScope, CreationExtras, AccountManagerViewModel> {
    companion object {
        /**
         * Shared factory object that callers reference rather than creating their own.
         */
        val instance = AccountManagerViewModelFactory()
    }
    override operator fun invoke(p1: InitializerScope, p2: CreationExtras) = AccountManagerViewModel()
}
