package util

import app.chat.send.FileTypeDetector

/**
 * The media type of a file by its name, as ConversationViewModel asks it: the work is
 * FileTypeDetector's (Android MediaFile codes: video 21..26, image 31..35).
 */
object MediaFile {

    class MediaFileType(val fileType: Int, val mimeType: String)

    @JvmStatic
    fun getFileType(path: String?): MediaFileType? =
        FileTypeDetector.instance.detect(path)?.let { MediaFileType(it.type, it.mimeType) }
}
