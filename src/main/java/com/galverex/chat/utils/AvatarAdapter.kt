/*
 * Moshi adapter that stores avatar bytes in JSON as a Base64 string and decodes such strings back
 * into bytes when reading.
 */
package com.galverex.chat.utils

import android.util.Base64
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import kotlin.text.Charsets

class AvatarAdapter {
    @FromJson
    fun fromJson(avatar: String): ByteArray {
        return Base64.decode(avatar, Base64.DEFAULT)
    }

    @ToJson
    fun toJson(avatar: ByteArray): String {
        return Base64.encode(avatar, Base64.DEFAULT).toString(Charsets.UTF_8)
    }
}
