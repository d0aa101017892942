/*
 * Creates SplashViewModel objects and is the one factory in this package that takes a dependency
 * from its scope.
 */
package app.viewmodel.factory

import com.galverex.chat.viewmodel.SplashViewModel
import component.AppComponent
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class SplashViewModelFactory : Function2<InitializerScope, CreationExtras, SplashViewModel> {
    companion object {
        val instance = SplashViewModelFactory()
    }

    override fun invoke(scope: InitializerScope, extras: CreationExtras): SplashViewModel {
        // Resolves AppComponent from the scope, passing null for both remaining arguments, and
        // hands the result to the new view model.
        return SplashViewModel(scope.get(AppComponent::class, null, null))
    }

}
