package app.viewmodel.factory

import com.galverex.chat.viewmodel.AvatarViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class AvatarViewModelFactory : Function2<Scope, DefinitionParameters, AvatarViewModel> {
    companion object {
        val instance = AvatarViewModelFactory()
    }

    /**
     * Ignores scope and extras, so callers get a new AvatarViewModel on every invocation.
     */
    override operator fun invoke(p1: Scope, p2: DefinitionParameters) =
        AvatarViewModel()
}
