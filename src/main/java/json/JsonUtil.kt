package json

import app.chat.send.MoshiHolder

/**
 * Writes any value as JSON with the app's Moshi, by its runtime type: beans by their adapters,
 * maps as objects, collections and arrays as arrays, byte arrays as arrays of numbers.
 */
object JsonUtil {
    private val adapter = MoshiHolder.moshi.adapter(Any::class.java).nullSafe()

    @JvmStatic
    fun toJson(value: Any?): String = adapter.toJson(value)
}

/**
 * [JsonUtil.toJson] of this value.
 */
fun Any?.toJson(): String = JsonUtil.toJson(this)
