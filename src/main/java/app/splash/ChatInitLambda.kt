package app.splash

import app.appctx.AppContextHolder
import app.chat.bridge.ChatEventHandler
import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

/**
 * Starts the chat core when the app opens (launched by SplashActivity): the core keeps its data in
 * the app's files directory and delivers messages and events to a ChatEventHandler. The app
 * registers with no push service, so the device token and the config are empty.
 */
class ChatInitLambda(continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val dataDir = AppContextHolder.getApplication().filesDir.absolutePath
        LanriRio.initAPP(dataDir, "", "", ChatEventHandler(), DEVICE_TYPE_ANDROID)
    }

    companion object {
        const val DEVICE_TYPE_ANDROID: Byte = 1
    }
}
