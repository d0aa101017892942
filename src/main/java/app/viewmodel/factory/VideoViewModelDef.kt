/*
 * Koin definition function creating a fresh VideoViewModel per call, leaving the scope and
 * definition parameters passed in unused.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.VideoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * VideoViewModel definition
 */
object VideoViewModelDef : Function2<Scope, DefinitionParameters, VideoViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): VideoViewModel {
        return VideoViewModel()
    }
}
