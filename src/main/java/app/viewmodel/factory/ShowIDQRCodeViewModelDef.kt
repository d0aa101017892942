/*
 * Koin definition function producing a new ShowIDQRCodeViewModel each time it is invoked, with no
 * use of the scope or parameters.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.ShowIDQRCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * ShowIDQRCodeViewModel definition
 */
object ShowIDQRCodeViewModelDef : Function2<Scope, DefinitionParameters, ShowIDQRCodeViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ShowIDQRCodeViewModel {
        return ShowIDQRCodeViewModel()
    }
}
