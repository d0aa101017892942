package app.viewmodel.factory

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.galverex.chat.viewmodel.ScanViewModel

/**
 * ScanViewModel definition
 */
object ScanViewModelDef : Function2<Scope, DefinitionParameters, ScanViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ScanViewModel {
        return ScanViewModel()
    }
}
