package app.appctx

import android.app.Application
import android.content.Context

/**
 * Holds the running Application so that code without a Context of its own (view models, tasks,
 * core callbacks) can reach resources, preferences and files. GalverexApp sets it first thing in
 * onCreate; reading it before that throws.
 */
object AppContextHolder {
    var applicationOrNull: Application? = null
        private set

    fun init(application: Application) {
        applicationOrNull = application
    }

    val application: Application
        @JvmName("application") get() = applicationOrNull ?: throw IllegalStateException("AppContextHolder is not initialized")

    fun getApplication(): Application = application

    fun context(): Context = application

    fun getContext(): Context = application

    fun get(): Context = application
}

/**
 * The Application, or null while it is not set (before GalverexApp.onCreate).
 */
fun appCtxNullable(): Context? = AppContextHolder.applicationOrNull
