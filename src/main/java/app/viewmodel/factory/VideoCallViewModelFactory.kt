/*
 * Supplies VideoCallViewModel objects through a two-argument function that reads neither its
 * initializer scope nor its creation extras.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.VideoCallViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class VideoCallViewModelFactory : Function2<InitializerScope, CreationExtras, VideoCallViewModel> {
    companion object {
        /**
         * Shared factory object.
         */
        val instance = VideoCallViewModelFactory()
    }
    /**
     * A new view model is constructed on each call.
     */
    override operator  fun invoke(scope: InitializerScope, extras: CreationExtras): VideoCallViewModel {
        return VideoCallViewModel()
    }
}
