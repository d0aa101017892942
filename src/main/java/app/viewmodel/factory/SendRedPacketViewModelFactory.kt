/*
 * Supplies SendRedPacketViewModel objects through a two-argument function whose scope and extras
 * go unused.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.SendRedPacketViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class SendRedPacketViewModelFactory : Function2<InitializerScope, CreationExtras, SendRedPacketViewModel> {
    companion object {
        /**
         * Shared factory object.
         */
        val instance = SendRedPacketViewModelFactory()
    }
    /**
     * Every call returns a separately built view model.
     */
    override fun invoke(scope: InitializerScope, extras: CreationExtras): SendRedPacketViewModel =
        SendRedPacketViewModel()
}
