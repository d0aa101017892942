package moshiinternal

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader

/**
 * The helpers of com.squareup.moshi.internal.Util that the checked-in JSON adapters import from this
 * package (a type alias cannot carry member imports), handed on to Moshi's own.
 */
object Util {
    @JvmField
    val DEFAULT_CONSTRUCTOR_MARKER: Class<*>? = com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER

    @JvmStatic
    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        com.squareup.moshi.internal.Util.missingProperty(propertyName, jsonName, reader)

    @JvmStatic
    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        com.squareup.moshi.internal.Util.unexpectedNull(propertyName, jsonName, reader)
}
