package scratch

import android.media.RingtoneManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class I5Scratch {
    @Test
    fun probe() {
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        println("I5: uri $uri")
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(app, android.provider.Settings.System.DEFAULT_NOTIFICATION_URI), org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0))
        val r = RingtoneManager.getRingtone(app, uri)
        r.play()
        println("I5: ringtone $r")
    }
}
