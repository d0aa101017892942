/*
 * Produces ContactDetailViewModel objects through a two-argument function, passing neither the
 * scope nor the extras along.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.ContactDetailViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class ContactDetailViewModelFactory : Function2<InitializerScope, CreationExtras, ContactDetailViewModel> {
    companion object {
        /**
         * Shared factory instance.
         */
        val instance = ContactDetailViewModelFactory()
    }
    /**
     * A new view model on each call.
     */
    override operator fun invoke(p1: InitializerScope, p2: CreationExtras) = ContactDetailViewModel()
}
