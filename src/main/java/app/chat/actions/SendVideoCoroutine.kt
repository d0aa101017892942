/*
 * Sends raw video bytes to the peer, running the call on the IO dispatcher.
 */
package app.chat.actions

import lanriRio.LanriRio
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun SendVideoCoroutine(videoData: ByteArray) {
    withContext(Dispatchers.IO) {
        LanriRio.sendVideoToPeer(videoData)
    }
}
