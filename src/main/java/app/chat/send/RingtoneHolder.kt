package app.chat.send

import android.media.MediaPlayer

/**
 * The ringtone of an incoming call, shared by the call screen and the floating ring window.
 * loaded is true while mediaPlayer holds a created player.
 */
object RingtoneHolder {
    @JvmStatic
    var mediaPlayer: MediaPlayer? = null

    @JvmStatic
    var loaded: Boolean = false
}
