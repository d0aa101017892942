/*
 * Downloads one URL into a file under downloadPath and reports start, progress, completion and
 * errors to an optional listener. download runs on the calling thread, and downloadTask wraps it
 * so it can be handed to the single-thread executor. A 200 response is streamed in 2048-byte
 * chunks. A 301 or 302 replaces url with the Location header and calls download again. Any other
 * code, or any thrown exception, goes to onError. url and fileName must be set before a download
 * starts.
 */
package app.download

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FileDownloader(var downloadPath: String) {
    var listener: DownloadListener? = null
    // 超时时长
    val timeoutMillis = 10000
    // 下载的链接
    var url = ""
    // 下载的文件名
    var fileName = "";
    // 单线程执行器，用于执行下载任务
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val downloadTask: Runnable = Runnable {
        // 目标文件不存在时调用删除
        if(!File(downloadPath,fileName).exists()){
            File(downloadPath,fileName).delete()
        }
        // 执行下载逻辑
        download()
    }

    fun download() {
        listener?.onStart()
        try {
            val url = URL(url)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.readTimeout = timeoutMillis
            connection.connectTimeout = timeoutMillis
            connection.setRequestProperty("Accept-Encoding", "identity")
            //以GET方式请求httpURLConnection
            val code: Int = connection.responseCode
            if (code == 200) {
                //以流的形式得到数据
                val inputStream = connection.inputStream
                // This is -1 when the server sends no length, so onProgress can get -1 as the
                // total.
                val contentLength = connection.contentLength
                val buf = ByteArray(2048)
                var len: Int
                var total = 0
                val targetFile = File(downloadPath,fileName)
                val fileOutputStream = FileOutputStream(targetFile)
                try {
                    while (inputStream.read(buf).also { len = it } != -1) {
                        fileOutputStream.write(buf, 0, len)
                        // total counts bytes written so far, so after three full reads it is 6144.
                        total += len
                        //将总长度和已下载长度经由回调传出
                        listener?.onProgress(contentLength, total)
                    }
                    listener?.onComplete(targetFile)
                    fileOutputStream.flush()
                } finally {
                    fileOutputStream.close()
                    inputStream.close()
                    connection.disconnect()
                }
            }else if (code == 301 || code == 302) {
                // If Location is missing, the null fails the non-null String type and the catch
                // below reports it through onError.
                val nextUrl: String = connection.getHeaderField("Location")
                this.url = nextUrl
                //释放资源
                connection.disconnect()
                // Each hop calls onStart again, and nothing limits how many redirects are
                // followed.
                download()
            } else {
                listener?.onError(SocketTimeoutException("下载失败：Http ResponseCode = $code"))
            }
            //释放资源
            connection.disconnect()
        } catch (e: Exception){
            // This also catches exceptions thrown by the listener's own callbacks.
            listener?.onError(e)
        }
    }
}
