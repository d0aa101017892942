package camera

import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.video.config.VideoConfig

/**
 * The camera preview of a video call on a SurfaceView: NV21 frames of VideoConfig size, each
 * handed to listener (which encodes and sends it). The preview starts when the surface exists
 * and stops when it goes.
 */
@Suppress("DEPRECATION")
class VideoRenderer(val surfaceView: SurfaceView) : SurfaceHolder.Callback, Camera.PreviewCallback {

    interface Listener {
        fun encodeFrame(data: ByteArray)
    }

    var listener: Listener? = null
    private var camera: Camera? = null

    init {
        surfaceView.holder.addCallback(this)
    }

    /**
     * Reopens the preview on the camera facing the other way (Camera.CameraInfo facing, 0 back,
     * 1 front).
     */
    fun switchCamera(facing: Int) {
        cameraFacing = facing
        stopPreview()
        startPreview(surfaceView.holder)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        startPreview(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        stopPreview()
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        if (data != null) {
            listener?.encodeFrame(data)
        }
        // the frame buffer goes back to the camera for the next frame
        camera?.addCallbackBuffer(data)
    }

    private fun startPreview(holder: SurfaceHolder) {
        try {
            val opened = Camera.open(findCamera(cameraFacing))
            camera = opened
            val parameters = opened.parameters
            parameters.previewFormat = ImageFormat.NV21
            parameters.setPreviewSize(VideoConfig.width, VideoConfig.height)
            opened.parameters = parameters
            opened.setPreviewDisplay(holder)
            val frameSize = VideoConfig.width * VideoConfig.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8
            opened.addCallbackBuffer(ByteArray(frameSize))
            opened.setPreviewCallbackWithBuffer(this)
            opened.startPreview()
        } catch (e: Exception) {
            stopPreview()
            // No camera (or no permission): the call goes on without local video.
            e.printStackTrace()
        }
    }

    private fun stopPreview() {
        camera?.let {
            it.setPreviewCallbackWithBuffer(null)
            it.stopPreview()
            it.release()
        }
        camera = null
    }

    private fun findCamera(facing: Int): Int {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == facing) {
                return id
            }
        }
        return 0
    }

    companion object {
        /** The camera facing in use (Camera.CameraInfo.CAMERA_FACING_FRONT = 1 at start). */
        @JvmStatic
        var cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT
    }
}
