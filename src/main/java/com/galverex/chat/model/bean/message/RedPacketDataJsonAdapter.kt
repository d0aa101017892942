/*
 * Converts RedPacketData to and from a JSON object with the keys from, fromETH, to, sig, time,
 * amount, isOpen and txHash. Each value is handled by a String, ByteArray, Long or Boolean adapter
 * taken from the Moshi instance. fromJson reads the keys in any order into nullable locals, then
 * builds the object through a reflective constructor that also takes a bit mask, so isOpen and
 * txHash may be absent from the input. toJson writes all eight keys in a fixed order, and the
 * constructor found on the first decode is kept for later calls.
 */
package com.galverex.chat.model.bean.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * 使用moshi code-gen
 * GeneratedJsonAdapter
 */
class RedPacketDataJsonAdapter public constructor(moshi: Moshi) : JsonAdapter<RedPacketData>() {
    public override fun toString(): String = "GeneratedJsonAdapter(RedPacketData)"

    /**
     * The position of each name here is the branch number selectName returns in fromJson, so
     * reordering or inserting names must be matched in the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("from", "fromETH", "to", "sig", "time", "amount", "isOpen", "txHash")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "from")

    private val byteArrayAdapter: JsonAdapter<ByteArray> = moshi.adapter(ByteArray::class.java, emptySet(), "sig")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isOpen")

    /**
     * Looked up on the first decode and reused afterwards; volatile so other threads see the
     * stored reference, and a race only repeats the lookup and stores an equivalent constructor.
     */
    @Volatile private var constructorRef: Constructor<RedPacketData>? = null

    public override fun fromJson(reader: JsonReader): RedPacketData {
        // Starts with every bit set, and a set bit n means parameter n was not read. Reading
        // isOpen (index 6) clears 0x40 and reading txHash (index 7) clears 0x80, so input holding
        // both ends as 0xFFFFFF3F.
        var mask0: Int = -1
        var from: String? = null
        var fromETH: String? = null
        var to: String? = null
        var sig: ByteArray? = null
        var time: Long? = null
        var amount: Long? = null
        var isOpen: Boolean? = false
        var txHash: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, including nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here at once with unexpectedNull; if a key
                    // repeats, the later value overwrites the earlier one.
                    from = stringAdapter.fromJson(reader) ?: throw unexpectedNull("from", "from", reader)
                }
                1 -> {
                    fromETH = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fromETH", "fromETH", reader)
                }
                2 -> {
                    to = stringAdapter.fromJson(reader) ?: throw unexpectedNull("to", "to", reader)
                }
                3 -> {
                    sig = byteArrayAdapter.fromJson(reader) ?: throw unexpectedNull("sig", "sig", reader)
                }
                4 -> {
                    time = longAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
                }
                5 -> {
                    amount = longAdapter.fromJson(reader) ?: throw unexpectedNull("amount", "amount", reader)
                }
                6 -> {
                    isOpen = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isOpen", "isOpen", reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    txHash = stringAdapter.fromJson(reader) ?: throw unexpectedNull("txHash", "txHash", reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
            }
        }
        reader.endObject()
        // The mask marks which defaulted parameters were read; the synthetic constructor fills in the rest
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<RedPacketData> = this.constructorRef ?: RedPacketData::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, ByteArray::class.java, Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Required fields absent from the input throw missingProperty only here, after the whole
        // object is consumed; the final null fills the marker parameter.
        return localConstructor.newInstance(
            from ?: throw missingProperty("from", "from", reader),
            fromETH ?: throw missingProperty("fromETH", "fromETH", reader),
            to ?: throw missingProperty("to", "to", reader),
            sig ?: throw missingProperty("sig", "sig", reader),
            time ?: throw missingProperty("time", "time", reader),
            amount ?: throw missingProperty("amount", "amount", reader),
            isOpen,
            txHash,
            mask0,
            null
        )
    }

    /**
     * All eight fields are written, isOpen and txHash included, so reading the output back never
     * needs their defaults.
     */
    public override fun toJson(writer: JsonWriter, value_: RedPacketData?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("from")
        stringAdapter.toJson(writer, value_.from)
        writer.name("fromETH")
        stringAdapter.toJson(writer, value_.fromETH)
        writer.name("to")
        stringAdapter.toJson(writer, value_.to)
        writer.name("sig")
        byteArrayAdapter.toJson(writer, value_.sig)
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("amount")
        longAdapter.toJson(writer, value_.amount)
        writer.name("isOpen")
        booleanAdapter.toJson(writer, value_.isOpen)
        writer.name("txHash")
        stringAdapter.toJson(writer, value_.txHash)
        writer.endObject()
    }
}
