package device

import android.media.MediaExtractor
import android.media.MediaFormat
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaExtractor

/**
 * Stands in for the device's media extractor over the tracks a test registers: Robolectric's reads their samples
 * but gives them no time. Here a track plays at an even rate over the duration its format gives (KEY_DURATION), so
 * a sample's time is its place in the track's data. Registered in robolectric.properties.
 */
@Implements(MediaExtractor::class)
class ShadowVideoTimeline : ShadowMediaExtractor() {

    @Implementation
    protected fun getSampleTime(): Long {
        val track = field<Int>(this, "selectedTrackIndex")
        if (track < 0) return -1
        val info = field<List<Any>>(this, "tracks")[track]
        val size = field<ByteArray>(info, "sampleData").size
        val position = field<IntArray>(this, "trackSampleReadPositions")[track]
        if (position >= size) return -1
        val format = getTrackFormat(track)
        val durationUs = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
        return durationUs * position / size
    }

    private companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T> field(owner: Any, name: String): T {
            var type: Class<*>? = owner.javaClass
            while (type != null) {
                type.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(owner) as T }
                type = type.superclass
            }
            error("no field $name")
        }
    }
}
