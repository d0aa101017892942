/*
 * Produces AppComponent objects through a two-argument function whose scope and extras are both
 * ignored.
 */
package app.viewmodel.factory

import component.AppComponent
import parameter.CreationExtras
import kotlin.jvm.functions.Function2
import di.InitializerScope

class AppConfigFactory : Function2<InitializerScope, CreationExtras, AppComponent> {
    companion object {
        val instance = AppConfigFactory()
    }
    /**
     * Each call returns a separately constructed AppComponent.
     */
    override fun invoke(scope: InitializerScope, extras: CreationExtras): AppComponent {
        return AppComponent()
    }

}
