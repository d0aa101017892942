/*
 * Produces SaveMessageTimeViewModel objects through a two-argument function; neither the
 * initializer scope nor the creation extras reach the constructor.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.SaveMessageTimeViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class SaveMessageTimeViewModelFactory : Function2<InitializerScope, CreationExtras, SaveMessageTimeViewModel> {
    companion object {
        /**
         * Shared factory object for callers.
         */
        val instance = SaveMessageTimeViewModelFactory()
    }

    /**
     * Each call returns a new, independent view model.
     */
    override operator fun invoke(scope: InitializerScope, extras: CreationExtras): SaveMessageTimeViewModel {
        return SaveMessageTimeViewModel()
    }
}
