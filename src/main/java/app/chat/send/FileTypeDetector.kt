package app.chat.send

import java.util.Locale

/**
 * Tells the media type of a file from its name, with the platform's media file type numbers:
 * 21..30 video (MP4, M4V, 3GPP, 3GPP2, WMV, ASF, MKV, MP2TS, AVI, WEBM), 31..36 image (JPEG,
 * GIF, PNG, BMP, WBMP, WEBP).
 */
class FileTypeDetector {
    class FileType(val type: Int, val mimeType: String)

    private val types = mapOf(
        "mp4" to FileType(21, "video/mp4"),
        "m4v" to FileType(22, "video/mp4"),
        "3gp" to FileType(23, "video/3gpp"),
        "3gpp" to FileType(23, "video/3gpp"),
        "3g2" to FileType(24, "video/3gpp2"),
        "3gpp2" to FileType(24, "video/3gpp2"),
        "wmv" to FileType(25, "video/x-ms-wmv"),
        "asf" to FileType(26, "video/x-ms-asf"),
        "mkv" to FileType(27, "video/x-matroska"),
        "ts" to FileType(28, "video/mp2ts"),
        "avi" to FileType(29, "video/avi"),
        "webm" to FileType(30, "video/webm"),
        "jpg" to FileType(31, "image/jpeg"),
        "jpeg" to FileType(31, "image/jpeg"),
        "gif" to FileType(32, "image/gif"),
        "png" to FileType(33, "image/png"),
        "bmp" to FileType(34, "image/x-ms-bmp"),
        "wbmp" to FileType(35, "image/vnd.wap.wbmp"),
        "webp" to FileType(36, "image/webp"),
    )

    /**
     * The type of the file at path by its extension, or null for none or an unknown one.
     */
    fun detect(path: String?): FileType? {
        if (path == null) return null
        val dot = path.lastIndexOf('.')
        if (dot < 0) return null
        return types[path.substring(dot + 1).lowercase(Locale.ROOT)]
    }

    companion object {
        @JvmStatic
        val instance = FileTypeDetector()
    }
}
