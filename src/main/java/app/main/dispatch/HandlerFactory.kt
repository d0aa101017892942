/*
 * Builds Handlers, preferring async ones, whose messages are not held back by sync barriers. It
 * also exposes a main-looper dispatcher, which is null if building it throws.
 */
package app.main.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper

object HandlerFactory {
    val mainDispatcher: HandlerDispatcherBase? = try {
        HandlerDispatcher(createHandler(Looper.getMainLooper(), true), null, false)
    } catch (ignored: Throwable) {
        null
    }

    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) return Handler(looper)
        // API 28 and up have the static createAsync, called here by reflection. Older versions try
        // the hidden constructor whose boolean marks the handler as async.
        if (Build.VERSION.SDK_INT >= 28) return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
        try {
            return Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java, Boolean::class.javaPrimitiveType
            )
                .newInstance(looper, null, true)
        } catch (ignored: NoSuchMethodException) {
            // No such constructor: fall back to a plain handler.
        }
        return Handler(looper)
    }
}
