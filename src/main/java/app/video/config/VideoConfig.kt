package app.video.config

/**
 * Frame size of a video call, in pixels (the camera preview and both codecs use it).
 */
object VideoConfig {
    @JvmField
    var width = 640

    @JvmField
    var height = 480
}
