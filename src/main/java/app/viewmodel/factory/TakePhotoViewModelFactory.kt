package app.viewmodel.factory

import com.galverex.chat.viewmodel.TakePhotoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class TakePhotoViewModelFactory : Function2<Scope, DefinitionParameters, TakePhotoViewModel> {
    companion object {
        val instance = TakePhotoViewModelFactory()
    }

    /**
     * The scope is not queried for dependencies; TakePhotoViewModel is constructed directly with
     * no arguments each time.
     */
    override fun invoke(scope: Scope, extras: DefinitionParameters): TakePhotoViewModel {
        return TakePhotoViewModel()
    }

}
