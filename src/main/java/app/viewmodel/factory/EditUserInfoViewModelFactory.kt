package app.viewmodel.factory

import com.galverex.chat.viewmodel.EditUserInfoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class EditUserInfoViewModelFactory : Function2<Scope, DefinitionParameters, EditUserInfoViewModel> {
    companion object {
        val instance = EditUserInfoViewModelFactory()
    }
    /**
     * Both parameters are discarded; repeated calls never share an EditUserInfoViewModel, since
     * each call builds its own.
     */
    override operator fun invoke(p1: Scope, p2: DefinitionParameters): EditUserInfoViewModel =
        EditUserInfoViewModel()

}
