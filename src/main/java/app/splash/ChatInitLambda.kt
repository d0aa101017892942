package app.splash

import app.chat.bridge.ChatEventHandler
import app.chat.send.FileUtils
import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

/**
 * Starts the chat core when the app opens (launched by SplashActivity): the core keeps its data in
 * the app's files directory (one folder per wallet address) and delivers messages and events to a
 * ChatEventHandler. The app registers with no push service, so the device token and the config are
 * empty.
 */
class ChatInitLambda(continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        LanriRio.initAPP(FileUtils.rootPath(), "", "", ChatEventHandler(), DEVICE_TYPE_ANDROID)
    }

    companion object {
        const val DEVICE_TYPE_ANDROID: Byte = 1
    }
}
