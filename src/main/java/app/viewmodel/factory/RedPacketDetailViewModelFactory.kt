/*
 * Creates RedPacketDetailViewModel objects as a two-argument function whose arguments are not
 * consulted.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.RedPacketDetailViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class RedPacketDetailViewModelFactory : Function2<InitializerScope, CreationExtras, RedPacketDetailViewModel> {
    /**
     * Returns a separately constructed view model on every call.
     */
    override operator fun invoke(p1: InitializerScope, p2: CreationExtras): RedPacketDetailViewModel {
        return RedPacketDetailViewModel()
    }

    /**
     * Companion holds the one reusable factory object.
     */
    companion object{
        val  instance = RedPacketDetailViewModelFactory()
    }

}
