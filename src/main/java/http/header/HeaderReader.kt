package http.header

import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource

internal class HeaderReader(
  @JvmField val source: BufferedSource,
) {
  /**
   * One budget shared by every line read (256 * 1024 = 262144).
   */
  @JvmField var headerLimit = HEADER_LIMIT.toLong()

  fun readHeaders(): Headers {
    val result = Headers.Builder()
    while (true) {
      val line = readLine()
      // An empty line ends the header block.
      if (line.isEmpty()) break
      // Added leniently, as OkHttp reads a peer's header lines: nothing in the name or value is refused.
      addHeaderLenient(result, line)
    }
    return result.build()
  }

  fun readLine(): String {
    val line = source.readUtf8LineStrict(headerLimit)
    headerLimit -= line.length
    return line
  }

  companion object {
    private const val HEADER_LIMIT = 256 * 1024
  }
}
