package encode

/**
 * Receives each frame a video codec produces: encoded H.264 data from the encoder, YUV420 pixels
 * from the decoder.
 */
fun interface FrameListener {
    fun onFrame(frame: ByteArray)
}
