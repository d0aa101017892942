/*
 * Creates ShowBigImageViewModel objects as a two-argument function that discards its initializer
 * scope and creation extras.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.ShowBigImageViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class ShowBigImageViewModelFactory :
    Function2<InitializerScope, CreationExtras, ShowBigImageViewModel> {
    companion object {
        /**
         * One factory object reused by callers.
         */
        val instance = ShowBigImageViewModelFactory()
    }

    /**
     * Returns a new view model on each call.
     */
    override fun invoke(scope: InitializerScope, extras: CreationExtras): ShowBigImageViewModel {
        return ShowBigImageViewModel()
    }
}
