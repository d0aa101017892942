package app.chat.actions

import lanriRio.LanriRio
import fd.m0_2
import kotlinx.coroutines.withContext

internal suspend fun SendVideoCoroutine(videoData: ByteArray) {
    // The caller suspends until the whole byte array has been handed to sendVideoToPeer.
    withContext(m0_2.b) {
        LanriRio.sendVideoToPeer(videoData)
    }
}
