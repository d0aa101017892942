package app.viewmodel.factory

import com.galverex.chat.viewmodel.SendRedPacketViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class SendRedPacketViewModelFactory : Function2<Scope, DefinitionParameters, SendRedPacketViewModel> {
    companion object {
        val instance = SendRedPacketViewModelFactory()
    }
    /**
     * Arguments are unused; the factory keeps no state, so the shared instance produces a fresh
     * SendRedPacketViewModel.
     */
    override fun invoke(scope: Scope, extras: DefinitionParameters): SendRedPacketViewModel =
        SendRedPacketViewModel()
}
