/*
 * Builds MainViewModel objects as a two-argument function; the scope and extras do not affect the
 * result.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.MainViewModel
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class MainViewModelFactory : Function2<InitializerScope, CreationExtras, MainViewModel> {
    /**
     * A fresh view model is returned on each call.
     */
    override operator fun invoke(p1: InitializerScope, p2: CreationExtras): MainViewModel {
        return MainViewModel()
    }
    /**
     * Shared factory instance.
     */
    companion object{
        val instance = MainViewModelFactory()
    }
}
