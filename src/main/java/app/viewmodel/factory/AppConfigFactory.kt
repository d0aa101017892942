package app.viewmodel.factory

import component.AppComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class AppConfigFactory : Function2<Scope, DefinitionParameters, AppComponent> {
    companion object {
        val instance = AppConfigFactory()
    }
    /**
     * Builds a new AppComponent per call; SplashViewModelFactory obtains its AppComponent through
     * the scope instead.
     */
    override fun invoke(scope: Scope, extras: DefinitionParameters): AppComponent {
        return AppComponent()
    }

}
