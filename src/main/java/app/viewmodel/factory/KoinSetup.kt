package app.viewmodel.factory

import android.app.Application
import com.galverex.chat.GalverexApp
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.logger.Level

/**
 * The startKoin declaration: Android logger (silent), the Android context, then the app's module.
 */
class KoinSetup(private val app: GalverexApp, private val modules: hf.a_2) : Function1<af.a_2, Unit> {
    override fun invoke(koinApplication: af.a_2) {
        koinApplication.androidLogger(Level.NONE)
        // declare Android Context (the Application, also bound as Context)
        koinApplication.androidContext(app)
        val modulesList = listOf(modules)
        // load the modules while measuring how long it takes
        koinApplication.modules(modulesList)
    }
}
