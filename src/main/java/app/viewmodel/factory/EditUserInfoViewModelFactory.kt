/*
 * Produces EditUserInfoViewModel objects through a two-argument function whose arguments go
 * unused.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.EditUserInfoViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class EditUserInfoViewModelFactory : Function2<InitializerScope, CreationExtras, EditUserInfoViewModel> {
    companion object {
        /**
         * Single reusable factory object.
         */
        val instance = EditUserInfoViewModelFactory()
    }
    /**
     * Expression body that constructs a new view model on every call.
     */
    override operator fun invoke(p1: InitializerScope, p2: CreationExtras): EditUserInfoViewModel =
        EditUserInfoViewModel()

}
