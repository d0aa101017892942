/*
 * Pairs a string payload with an integer type; both mutable, both required.
 */
package com.galverex.chat.model.bean.message

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextData(var data: String, var type: Int)
