/*
 * Converts a Contact to and from a JSON object with ten named fields through Moshi. fromJson
 * collects each known field into a local and clears a bit in mask0 for each constructor field it
 * saw. It then calls Contact's defaults constructor by reflection, so every unseen field takes its
 * Kotlin default. id is set afterwards because it is not a constructor parameter. toJson always
 * writes all ten names. The reflected constructor is cached in constructorRef across calls.
 */
package com.galverex.chat.model.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContactJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Contact>() {
    /**
     * The order of names here fixes the index that selectName returns, and the when branches in
     * fromJson rely on those indexes.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("avatar", "nickName", "alias", "remark", "addr", "indexTag", "isSelected", "balance", "isFriend", "id")

    /**
     * Each adapter is looked up once when the adapter is built and reused for every field of its
     * type, so stringAdapter serves all five string fields.
     */
    @Suppress("PrivatePropertyName")
    private val nullableByteArrayAdapter: JsonAdapter<ByteArray?> =
        moshi.adapter<ByteArray?>(ByteArray::class.java, emptySet(), "avatar")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "nickName"
    )

    @Suppress("PrivatePropertyName")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isSelected")

    @Suppress("PrivatePropertyName")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "balance")

    @Suppress("PrivatePropertyName")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    /**
     * Filled on the first fromJson call. Concurrent first calls may each look the constructor up,
     * and whichever one is stored last is used from then on.
     */
    @Volatile
    private var constructorRef: Constructor<Contact>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Contact").append(')')
    }

    override fun fromJson(reader: JsonReader): Contact {
        // Starts with all bits set, meaning every parameter takes its default, and bit n stands
        // for constructor parameter n. For example, JSON {"nickName":"a","balance":5} clears bits
        // 1 and 7, leaving 0xFFFFFF7D. alias, remark, addr and indexTag then become "", isSelected
        // false and isFriend true, even though the local isFriend starts as false.
        var mask0 = -1
        var avatar: ByteArray? = null
        var nickName: String? = null
        var alias: String? = null
        var remark: String? = null
        var addr: String? = null
        var indexTag: String? = null
        var isSelected: Boolean = false
        var balance: Long = 0L
        var isFriend: Boolean = false
        // Nullable so an absent id can be told apart from a present 0; an absent id keeps
        // Contact's own 0.
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the key and skipValue drops the whole
                    // value, nested objects included.
                    reader.skipValue()
                }

                // avatar has no default in Contact, so no mask bit is cleared for it, and a
                // missing or null avatar passes null.
                0 -> avatar = nullableByteArrayAdapter.fromJson(reader)

                1 -> {
                    // A JSON null for any non-null field throws the JsonDataException from
                    // Util.unexpectedNull instead of storing null.
                    nickName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nickName",
                        "nickName", reader
                    )
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    alias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alias", "alias", reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    remark = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remark", "remark", reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    addr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addr", "addr", reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    indexTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexTag", "indexTag", reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSelected",
                        "isSelected", reader
                    )
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    balance = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance", "balance", reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    isFriend = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isFriend",
                        "isFriend", reader
                    )
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    // id is not a constructor parameter, so reading it clears no bit.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                else -> {}
            }
        }
        reader.endObject()
        // Use the synthetic constructor so that fields missing from the JSON get their defaults
        val localConstructor: Constructor<Contact> = this.constructorRef ?: Contact::class.java
            .getDeclaredConstructor(
                ByteArray::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arg 10 fills the marker slot and is always passed as null.
        return localConstructor.newInstance(
            /* arg 0  = */ avatar,
            /* arg 1  = */ nickName,
            /* arg 2  = */ alias,
            /* arg 3  = */ remark,
            /* arg 4  = */ addr,
            /* arg 5  = */ indexTag,
            /* arg 6  = */ isSelected,
            /* arg 7  = */ balance,
            /* arg 8  = */ isFriend,
            /* arg 9  = */ mask0,
            /* arg 10 = */ null
        ).apply { this.id = id ?: this.id }
    }

    override fun toJson(writer: JsonWriter, value_: Contact?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("avatar")
        nullableByteArrayAdapter.toJson(writer, value_.avatar)
        writer.name("nickName")
        stringAdapter.toJson(writer, value_.nickName)
        writer.name("alias")
        stringAdapter.toJson(writer, value_.alias)
        writer.name("remark")
        stringAdapter.toJson(writer, value_.remark)
        writer.name("addr")
        stringAdapter.toJson(writer, value_.addr)
        writer.name("indexTag")
        stringAdapter.toJson(writer, value_.indexTag)
        writer.name("isSelected")
        booleanAdapter.toJson(writer, value_.isSelected)
        writer.name("balance")
        longAdapter.toJson(writer, value_.balance)
        writer.name("isFriend")
        booleanAdapter.toJson(writer, value_.isFriend)
        writer.name("id")
        // Writing id here lets it survive a round trip through fromJson, unlike the parcel.
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
