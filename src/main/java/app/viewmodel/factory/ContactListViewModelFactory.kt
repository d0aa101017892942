/*
 * Builds ContactListViewModel objects as a two-argument function; the scope and extras it receives
 * are left unused.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.ContactListViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class ContactListViewModelFactory : Function2<InitializerScope, CreationExtras, ContactListViewModel> {
    companion object {
        /**
         * Reusable factory object exposed to callers.
         */
        val instance = ContactListViewModelFactory()
    }
    override operator fun invoke(
        scope: InitializerScope,
        extras: CreationExtras
    ): ContactListViewModel {
        // Each call constructs a distinct view model.
        return ContactListViewModel()
    }

}
