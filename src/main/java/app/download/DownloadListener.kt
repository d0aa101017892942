package app.download

import java.io.File

/**
 * Progress of a FileDownloader download; called on the downloader's thread.
 */
interface DownloadListener {
    fun onStart()

    /**
     * size is the whole length (-1 when the server sends none), percent the bytes loaded so far.
     */
    fun onProgress(size: Int, percent: Int)

    fun onComplete(file: File)

    fun onFail(ex: Exception)

    /**
     * The downloader reports a failure here; it is the listener's onFail.
     */
    fun onError(ex: Exception) = onFail(ex)
}
