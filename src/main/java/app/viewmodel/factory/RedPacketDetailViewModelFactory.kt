package app.viewmodel.factory

import com.galverex.chat.viewmodel.RedPacketDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class RedPacketDetailViewModelFactory : Function2<Scope, DefinitionParameters, RedPacketDetailViewModel> {
    /**
     * Neither p1 nor p2 is read; each invocation constructs a separate RedPacketDetailViewModel
     * with no dependencies passed in.
     */
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): RedPacketDetailViewModel {
        return RedPacketDetailViewModel()
    }

    companion object{
        val  instance = RedPacketDetailViewModelFactory()
    }

}
