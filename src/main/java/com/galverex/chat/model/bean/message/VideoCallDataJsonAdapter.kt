/*
 * Converts VideoCallData to and from a JSON object with the keys status, duration, isVideo and
 * time, using Int, Boolean and Long adapters from the Moshi instance. fromJson reads the keys in
 * any order into nullable locals and skips unknown keys. Only after the object ends does it check
 * that all four arrived, and then it calls the constructor directly. toJson writes the four keys
 * in the same fixed order, and status and duration share one Int adapter.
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
class VideoCallDataJsonAdapter public constructor(moshi: Moshi) :
    JsonAdapter<VideoCallData>() {
    public override fun toString(): String = "GeneratedJsonAdapter(VideoCallData)"

    /**
     * This order defines the indices 0 to 3 matched in fromJson; changing it means changing those
     * branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "duration", "isVideo",
        "time")

    /**
     * The third argument is the field name Moshi uses in its error message if lookup fails;
     * duration also reads through this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isVideo")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")

    public override fun fromJson(reader: JsonReader): VideoCallData {
        var status: Int? = null
        var duration: Int? = null
        var isVideo: Boolean? = null
        var time: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a null value throws unexpectedNull at once; a
                    // repeated key keeps its last value.
                    status = intAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status",
                        reader)
                }
                1 -> {
                    duration = intAdapter.fromJson(reader) ?: throw unexpectedNull("duration",
                        "duration", reader)
                }
                2 -> {
                    isVideo = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isVideo", "isVideo",
                        reader)
                }
                3 -> {
                    time = longAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time",
                        reader)
                }
            }
        }
        reader.endObject()
        // Every property is required, so one missing key throws missingProperty naming it; for
        // example {"status":1,"duration":30,"isVideo":true} fails on time.
        return VideoCallData(
            status = status ?: throw missingProperty("status", "status", reader),
            duration = duration ?: throw missingProperty("duration", "duration", reader),
            isVideo = isVideo ?: throw missingProperty("isVideo", "isVideo", reader),
            time = time ?: throw missingProperty("time", "time", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: VideoCallData?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.name("isVideo")
        booleanAdapter.toJson(writer, value_.isVideo)
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.endObject()
    }
}
