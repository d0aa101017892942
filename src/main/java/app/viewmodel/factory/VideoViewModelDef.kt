package app.viewmodel.factory

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.galverex.chat.viewmodel.VideoViewModel

/**
 * VideoViewModel definition
 */
object VideoViewModelDef : Function2<Scope, DefinitionParameters, VideoViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): VideoViewModel {
        return VideoViewModel()
    }
}
