package app.viewmodel.factory

import com.galverex.chat.viewmodel.ContactDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class ContactDetailViewModelFactory : Function2<Scope, DefinitionParameters, ContactDetailViewModel> {
    companion object {
        val instance = ContactDetailViewModelFactory()
    }
    /**
     * No dependency lookup happens here; a new ContactDetailViewModel is built per call, and both
     * arguments go unused.
     */
    override operator fun invoke(p1: Scope, p2: DefinitionParameters) = ContactDetailViewModel()
}
