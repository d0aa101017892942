package device

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaRecorder
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File

/**
 * Stands in for the microphone behind MediaRecorder (Robolectric's records nothing); registered in
 * robolectric.properties. As on a device, the microphone is refused to an app without RECORD_AUDIO. What it
 * hears is the file a test gives as [sound]: a recording that is stopped leaves it in the recorder's output
 * file, as a real one leaves what it recorded.
 */
@Implements(MediaRecorder::class)
class ShadowMicrophone : ShadowMediaRecorder() {

    @Implementation
    override fun setAudioSource(audioSource: Int) {
        val app = RuntimeEnvironment.getApplication()
        if (app.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            throw RuntimeException("setAudioSource failed.")
        }
        super.setAudioSource(audioSource)
    }

    @Implementation
    override fun stop() {
        super.stop()
        sound?.copyTo(File(outputPath), overwrite = true)
    }

    companion object {
        /** What the microphone hears (an audio file), or null for silence: nothing is recorded. */
        @JvmStatic
        var sound: File? = null
    }
}
