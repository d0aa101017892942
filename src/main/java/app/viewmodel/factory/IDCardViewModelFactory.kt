/*
 * Builds IDCardViewModel objects as a two-argument function that reads neither its scope nor its
 * extras.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.IDCardViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class IDCardViewModelFactory : Function2<InitializerScope, CreationExtras, IDCardViewModel> {
    companion object {
        /**
         * Shared factory instance.
         */
        val instance = IDCardViewModelFactory()
    }
    /**
     * A new view model on every call.
     */
    override operator fun invoke(p1: InitializerScope, p2: CreationExtras): IDCardViewModel =
        IDCardViewModel()
}
