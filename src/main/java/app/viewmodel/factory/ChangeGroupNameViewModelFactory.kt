/*
 * Creates ChangeGroupNameViewModel objects through a two-argument function that discards its scope
 * and extras.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.ChangeGroupNameViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class ChangeGroupNameViewModelFactory : Function2<InitializerScope, CreationExtras, ChangeGroupNameViewModel> {
    companion object{
        /**
         * Single factory object intended for reuse.
         */
        val instance = ChangeGroupNameViewModelFactory()
    }
    /**
     * Returns a separate view model on each call.
     */
    override fun invoke(p1: InitializerScope, p2: CreationExtras): ChangeGroupNameViewModel {
        return ChangeGroupNameViewModel()
    }
}
