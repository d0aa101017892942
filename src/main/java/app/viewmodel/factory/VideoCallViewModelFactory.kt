package app.viewmodel.factory

import com.galverex.chat.viewmodel.VideoCallViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class VideoCallViewModelFactory : Function2<Scope, DefinitionParameters, VideoCallViewModel> {
    companion object {
        val instance = VideoCallViewModelFactory()
    }
    /**
     * Both arguments go unused; each invocation creates a separate VideoCallViewModel rather than
     * reusing an earlier one.
     */
    override operator  fun invoke(scope: Scope, extras: DefinitionParameters): VideoCallViewModel {
        return VideoCallViewModel()
    }
}
