package scratch

import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class I6Scratch {
    @Test
    fun probe() {
        val d = Driver()
        val clip = video("clip.mp4", 4000)
        println("I6: dur ${app.chat.send.VideoThumbnails.getVideoDuration(clip.path)}")
        println("I6: thumb ${app.chat.send.VideoThumbnails.getVideoThumbnail(clip.path)}")
        val out = File(d.app.cacheDir, "out.mp4")
        com.hw.videoprocessor.VideoProcessor.cutVideo(d.app, Uri.parse(clip.path), out.path, 0, 4000)
        println("I6: out ${out.length()} vs ${clip.length()} same=${out.readBytes().contentEquals(clip.readBytes())}")
    }
}
