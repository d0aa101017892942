package app.viewmodel.factory

import android.app.Application
import com.galverex.chat.GalverexApp
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.module.Module

/**
 * The startKoin declaration: Android logger (silent), the Android context, then the app's module.
 */
class KoinSetup(private val app: GalverexApp, private val modules: Module) : Function1<KoinApplication, Unit> {
    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.androidLogger(Level.NONE)
        // declare Android Context (the Application, also bound as Context)
        koinApplication.androidContext(app)
        val modulesList = listOf(modules)
        // load the modules while measuring how long it takes
        koinApplication.modules(modulesList)
    }
}
