/*
 * Supplies RechargeViewModel objects through a two-argument function that reads neither its scope
 * nor its extras.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.RechargeViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class RechargeViewModelFactory : Function2<InitializerScope, CreationExtras, RechargeViewModel> {
    companion object {
        /**
         * One factory object shared by callers.
         */
        val instance = RechargeViewModelFactory()
    }
    /**
     * Expression body; each call constructs a new view model.
     */
    override operator fun invoke(p1: InitializerScope, p2: CreationExtras): RechargeViewModel =
        RechargeViewModel()

}
