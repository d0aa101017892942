package app.netutil

import android.content.Context
import android.text.TextUtils
import android.util.Log
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import java.util.Stack
import util.HexUtils

object NetUtils {

    var debugEnabled = false

    var logEnabled = false

    /**
     * Returns the Content-Type charset parameter, or ISO-8859-1 when the header or parameter is
     * absent. For "text/html; charset=utf-8" it returns "utf-8".
     */
    fun parseCharset(headers: Map<String, String>): String {
        val contentType = headers["Content-Type"]
        if (contentType != null) {
            val params = contentType.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
            // Index 0 is the media type, so parameters start at 1.
            for (i in 1 until params.size) {
                // Trailing empty pieces are dropped, so "charset=" yields one piece and is
                // skipped. The key match is case-sensitive and quotes are kept.
                val pair = params[i].trim().split("=")
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                if (pair.size == 2) {
                    if (pair[0] == "charset") {
                        return pair[1]
                    }
                }
            }
        }

        return "ISO-8859-1"
    }

    fun deleteRecursively(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }
        // This is an iterative depth-first walk. A directory stays on the stack until its children
        // have been handled, so it is deleted only after its children.
        val dirStack = Stack<String?>()
        val expanded = HashSet<String?>()
        dirStack.push(path)
        while (!dirStack.isEmpty()) {
            val dirPath = dirStack.peek()
            val fileDir = File(dirPath)
            if (!fileDir.exists()) {
                dirStack.pop()
                continue
            }
            if (fileDir.isDirectory) {
                val fileLists = fileDir.listFiles()
                if (fileLists != null && fileLists.size > 0 && expanded.add(dirPath)) {
                    for (file in fileLists) {
                        if (file.isDirectory) {
                            val strPath = file.getAbsolutePath()
                            // Subdirectories sit above their parent and are handled first. The
                            // parent is peeked again afterwards.
                            dirStack.push(strPath)
                        } else {
                            file.delete()
                        }
                    }
                } else {
                    fileDir.delete()
                    dirStack.pop()
                }
            } else {
                fileDir.delete()
                dirStack.pop()
            }
        }
        // Returned for any non-empty path, whatever the individual deletes returned.
        return true
    }

    /**
     * Reads to end of stream in 4096-byte chunks and returns null on IOException. Only the output
     * buffer is closed here, not mInputStream.
     */
    @JvmStatic
    fun readStreamToBytes(mInputStream: InputStream): ByteArray? {
        var out = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        var count = 0
        try {
            while ((mInputStream.read(buffer, 0, buffer.size).also { count = it }) != -1) {
                out.write(buffer, 0, count)
            }
            out.flush()
            val ret = out.toByteArray()
            return ret
        } catch (e: IOException) {
            Log.e("tencentmapsdk", "IO:$e")
        }finally {
            try {
                out.close()
            }catch (e: IOException) {

            }
        }

        return null
    }

    fun ensureDirectory(dirPath: String?): Boolean {
        if (TextUtils.isEmpty(dirPath)) {
            return false
        }
        try {
            val file = File(dirPath)
            if (file.exists() && file.isDirectory) {
                return true
            }
            // A regular file at this path would block mkdirs, so it is removed first.
            if (file.exists() && file.isFile) {
                // 如果存在但不是文件夹，则删除
                file.delete()
            }
            return file.mkdirs() // 创建文件夹。
        } catch (e: java.lang.Exception) {
        }
        return false
    }

    /**
     * Parses input[pos, limit) as IPv6 and returns null when malformed. "1::2" gives group 1, six
     * zero groups, then group 2.
     */
    fun parseIpv6Address(input: String, pos: Int, limit: Int): InetAddress? {
        val address = ByteArray(16)
        var b = 0
        var compress = -1
        var groupOffset = -1
        run {
            var i = pos
            while (true) {
                if (i == limit) {
                    break // Hit the end of the string!
                }
                // This is checked before each delimiter, so "::" after seven groups is rejected,
                // because "::" must stand for at least one group.
                if (b == address.size) {
                    return null // Too many groups.
                }
                // Read a delimiter.
                if (i + 2 <= limit && input.startsWith("::", i)) {
                    // Compression "::" delimiter, which is anywhere in the input, including its prefix.
                    if (compress != -1) {
                        return null // Multiple compressions "::" is not allowed.
                    }
                    i += 2
                    // "::" reserves one zero group. compress marks the byte index after it, where
                    // the bytes to shift later begin.
                    b += 2
                    compress = b
                    if (i == limit) {
                        break // :: is the final token of input.
                    }
                } else if (b != 0) {
                    // Group separator ":" delimiter.
                    if (input.startsWith(":", i)) {
                        i++
                    } else if (input.startsWith(".", i)) {
                        // A '.' means the last group starts an embedded IPv4 address.
                        if (!parseIpv4Suffix(input, groupOffset, limit, address, b - 2)) {
                            return null
                        }
                        b += 2 // The last group's two bytes were replaced by four octets.
                        break
                    } else {
                        return null // Invalid delimiter.
                    }
                }

                // Read a group, one to four hex digits.
                var groupValue = 0
                groupOffset = i
                while (i < limit) {
                    val hexDigit: Int = HexUtils.parseHexDigit(input[i])
                    if (hexDigit == -1) {
                        break  // Invalid IPv6: non-hex character.
                    }
                    groupValue = (groupValue shl 4) + hexDigit
                    i++
                }
                val groupLength: Int = i - groupOffset
                // Rejects a group with no digits, such as ":" followed by a non-hex character, or
                // with more than four.
                if (groupLength == 0 || groupLength > 4) {
                    return null // Group is the wrong size.
                }

                // We've successfully read a group. Assign its value to our byte array.
                address[b++] = (groupValue ushr 8 and 0xff).toByte()
                address[b++] = (groupValue and 0xff).toByte()
            }
        }

        // All done. If compression happened, we need to move bytes to the right place in the
        // address.
        if (b != address.size) {
            if (compress == -1) {
                return null
            }
            // For "1::2", b is 6 and compress is 4. Bytes 4..5 move to 14..15 and bytes 4..13 are
            // zeroed.
            val length: Int = b - compress
            System.arraycopy(address, compress, address, address.size - length, length)
            Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
        }
        return InetAddress.getByAddress(address)
    }

    // Reads dotted decimal octets starting at pos into address, which must give exactly four.
    private fun parseIpv4Suffix(
        input: String,
        pos: Int,
        limit: Int,
        address: ByteArray,
        addressOffset: Int
    ): Boolean {
        var b = addressOffset
        var i = pos
        while (i < limit) {
            if (b == address.size) {
                return false // Too many octets.
            }
            // Every octet after the first is preceded by a '.'.
            if (b != addressOffset) {
                if (input[i] != '.') {
                    return false
                }
                i++
            }

            // Read one decimal octet without leading zeros.
            var value = 0
            val octetStart = i
            while (i < limit) {
                val c = input[i]
                if (c < '0' || c > '9') {
                    break
                }
                // "0" is accepted but "01" is not.
                if (value == 0 && octetStart != i) {
                    return false // Leading zero.
                }
                value = value * 10 + (c - '0')
                if (value > 255) {
                    return false
                }
                i++
            }
            if (i - octetStart == 0) {
                return false // Empty octet.
            }
            address[b++] = value.toByte()
        }
        // Exactly four octets must be present, so "1.2.3" fails.
        return b == addressOffset + 4
    }

    fun getColor(context: Context?, id: Int): Int {
        return context!!.getColor(id)
    }

    fun getDimension2(context: Context?, id: Int): Float {
        return context!!.resources.getDimension(id)
    }

    fun getLastPathSegment(path: String?): String {
        if (path == null || path.isEmpty()) return ""
        // Trailing empty segments are dropped, so "a/b/" gives "b" and "/" gives "".
        val split = path.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (split.isNotEmpty()) {
            split[split.size - 1]
        } else {
            ""
        }
    }

    /**
     * Returns IPv6 hosts in compressed form and other hosts as lowercase ASCII, or null when
     * invalid.
     */
    fun String.toCanonicalHost(): String? {
        // If the input contains a :, it’s an IPv6 address.
        if (contains(":")) {
            // If the input is encased in square braces "[...]", drop 'em.
            val inetAddress = (if (startsWith("[") && endsWith("]")) {
                parseIpv6Address(this, 1, length - 1)
            } else {
                parseIpv6Address(this, 0, length)
            }) ?: return null
            val address = inetAddress.address
            if (address.size == 16) return inet6AsIp(address)
            if (address.size == 4) return inetAddress.hostAddress // An IPv4-mapped IPv6 address.
            throw AssertionError("Invalid IPv6 address: '$this'")
        }

        try {
            // Locale.US keeps the lowercasing independent of the device locale. Invalid labels
            // make toASCII throw IllegalArgumentException, which yields null.
            val result = IDN.toASCII(this).lowercase(Locale.US)
            if (result.isEmpty()) return null

            // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
            for (c in result) {
                // Rejects control characters, non-ASCII and characters that delimit URL parts.
                if (c.code <= 31 || c.code >= 127 || " #%/:?@[\\]".indexOf(c) != -1) {
                    return null
                }
            }
            return result
        } catch (_: IllegalArgumentException) {
            return null
        }
    }
    private const val INET_ADDRESS_LENGTH = 16

    private fun inet6AsIp(address: ByteArray): String? {
        // Go through the address looking for the longest run of 0s. Each group is 2-bytes.
        val (start, count) = longestRun0(address)

        // Emit each 2-byte group in hex, separated by ':'. The longest run of zeroes are "::".
        val buffer = Buffer()
        run {
            var i = 0
            while (i < address.size) {
                if (i == start) {
                    // The ':' written before the next group completes the "::".
                    buffer.writeByte(':'.code)
                    i += count
                    // When the run reaches the end no group follows, so the second ':' is written
                    // here. All zeros gives "::".
                    if (i == INET_ADDRESS_LENGTH) buffer.writeByte(':'.code)
                    continue
                }
                if (i > 0) buffer.writeByte(':'.code)
                val group = (
                        (address[i].toInt() and 0xff shl 8)
                                or (address[i + 1].toInt() and 0xff)
                        )
                buffer.writeHexadecimalUnsignedLong(group.toLong())
                i += 2
            }
        }
        return buffer.readUtf8()
    }

    /**
     * Returns the offset and length of the longest run of zero bytes in a byte array.
     */
    private fun longestRun0(arr: ByteArray): Pair<Int?, Int> {
        var bestRunOffset: Int? = null
        var bestRunLength = 0
        var i = 0
        while (i < arr.size) {
            var j = i
            // Steps two bytes at a time, so runs stay group-aligned. The array is expected to hold
            // 16 bytes.
            while (j < INET_ADDRESS_LENGTH && arr[j].toInt() == 0 && arr[j + 1].toInt() == 0) {
                j += 2
            }

            // Compare the length of this run to the best run found so far. If it's higher,
            // select a new best run.
            if (j - i > bestRunLength && j - i >= 4) {
                bestRunOffset = i
                bestRunLength = j - i
            }
            // Skips the group that ended the run.
            i = j + 2
        }
        return bestRunOffset to bestRunLength
    }

    /**
     * Maps 0..5 to 1..6. Any other index, such as -1 or 6, gives 1.
     */
    fun indexToValue(index: Int): Int {
        val a: IntArray = intArrayOf(1, 2, 3, 4, 5, 6)
        for (v in a) {
            if (v-1 == index) return v
        }
        return 1 // default value
    }
}
