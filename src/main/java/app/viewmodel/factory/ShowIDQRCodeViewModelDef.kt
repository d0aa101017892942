package app.viewmodel.factory

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.galverex.chat.viewmodel.ShowIDQRCodeViewModel

/**
 * ShowIDQRCodeViewModel definition
 */
object ShowIDQRCodeViewModelDef : Function2<Scope, DefinitionParameters, ShowIDQRCodeViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ShowIDQRCodeViewModel {
        return ShowIDQRCodeViewModel()
    }
}
