package app.viewmodel.factory

import com.galverex.chat.viewmodel.SplashViewModel
import component.AppComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class SplashViewModelFactory : Function2<Scope, DefinitionParameters, SplashViewModel> {
    companion object {
        val instance = SplashViewModelFactory()
    }

    override fun invoke(scope: Scope, extras: DefinitionParameters): SplashViewModel {
        // Unlike the other factories, the AppComponent dependency is resolved through the scope
        // instead of being constructed here.
        return SplashViewModel(scope.get(AppComponent::class, null, null))
    }

}
