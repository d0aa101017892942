/*
 * Converts TextData to and from a JSON object with the keys data and type, using String and Int
 * adapters from the Moshi instance. fromJson collects both values in any order and ignores other
 * keys, then calls the constructor directly. toJson writes both keys in that order.
 */
package com.galverex.chat.model.bean.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * 借助moshi code-gen
 * GeneratedJsonAdapter
 */
class TextDataJsonAdapter public constructor(moshi: Moshi) : JsonAdapter<TextData>() {
    public override fun toString(): String = "GeneratedJsonAdapter(TextData)"

    /**
     * Position in this list is the branch number selectName returns below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    public override fun fromJson(reader: JsonReader): TextData {
        var data: String? = null
        var type: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Error messages name this property data_ while the JSON key is data; a JSON
                    // null throws here before any missing check.
                    data = stringAdapter.fromJson(reader) ?: throw unexpectedNull("data_", "data", reader)
                }
                1 -> {
                    type = intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                }
            }
        }
        reader.endObject()
        // Checked only after endObject, so input lacking data or type fails with missingProperty
        // once the object is consumed.
        return TextData(
            data = data ?: throw missingProperty("data_", "data", reader),
            type = type ?: throw missingProperty("type", "type", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: TextData?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        stringAdapter.toJson(writer, value_.data)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
