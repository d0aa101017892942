package http.header

import okhttp3.Headers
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
      // "name: value", split at the first colon after index 0; a line with no name is skipped.
      val index = line.indexOf(':', 1)
      if (index != -1) result.add(line.substring(0, index).trim(), line.substring(index + 1).trim())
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
