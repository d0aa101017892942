package app.chat.send

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

/**
 * Duration and first frame of a local video file.
 */
object VideoThumbnails {
    /**
     * The length in milliseconds, 0 when the file has none.
     */
    @JvmStatic
    fun getVideoDuration(path: String): Int {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull() ?: 0
        } finally {
            retriever.release()
        }
    }

    /**
     * The frame at the start of the video; throws when the file has no frame to show.
     */
    @JvmStatic
    fun getVideoThumbnail(path: String): Bitmap {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.frameAtTime ?: throw IllegalStateException("no frame in $path")
        } finally {
            retriever.release()
        }
    }
}
