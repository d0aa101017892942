package app.viewmodel.factory

import com.galverex.chat.viewmodel.ContactListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class ContactListViewModelFactory : Function2<Scope, DefinitionParameters, ContactListViewModel> {
    companion object {
        val instance = ContactListViewModelFactory()
    }
    /**
     * The scope and extras play no part in construction; each call returns a new
     * ContactListViewModel built without arguments.
     */
    override operator fun invoke(
        scope: Scope,
        extras: DefinitionParameters
    ): ContactListViewModel {
        return ContactListViewModel()
    }

}
