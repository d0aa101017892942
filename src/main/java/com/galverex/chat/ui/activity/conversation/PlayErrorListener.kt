/*
 * Shared error callback for media playback that shows a short toast and returns true, so the
 * player treats the error as handled.
 */
package com.galverex.chat.ui.activity.conversation

import android.media.MediaPlayer
import com.melsarix.android.lib.utils.toast

object PlayErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        toast("play error")
        return true
    }
}
