package buffer

// okio's writeHexadecimalUnsignedLong under the name NetUtils calls it by (lower-case hex digits).
fun Buffer2.writeHex(v: Long): Buffer2 = writeHexadecimalUnsignedLong(v)
