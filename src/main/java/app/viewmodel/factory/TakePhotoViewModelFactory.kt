/*
 * Produces TakePhotoViewModel objects through a two-argument function that ignores its scope and
 * extras.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.TakePhotoViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class TakePhotoViewModelFactory : Function2<InitializerScope, CreationExtras, TakePhotoViewModel> {
    companion object {
        /**
         * Shared factory instance for callers.
         */
        val instance = TakePhotoViewModelFactory()
    }

    /**
     * Each call constructs a new, separate view model.
     */
    override fun invoke(scope: InitializerScope, extras: CreationExtras): TakePhotoViewModel {
        return TakePhotoViewModel()
    }

}
