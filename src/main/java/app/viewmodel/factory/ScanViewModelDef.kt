/*
 * Koin definition function that constructs a new ScanViewModel on every call; the scope and
 * parameters it receives go unused.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.ScanViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * ScanViewModel definition
 */
object ScanViewModelDef : Function2<Scope, DefinitionParameters, ScanViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ScanViewModel {
        return ScanViewModel()
    }
}
