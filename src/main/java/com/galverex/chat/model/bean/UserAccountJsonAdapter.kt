/*
 * Reads and writes UserAccount JSON, letting absent keys fall back to the constructor defaults.
 * fromJson records in a bit mask which of the five constructor keys it has seen. It then calls
 * Kotlin's defaults constructor, which is found once by reflection and cached, and which takes the
 * five values, the mask and a marker. id is not a constructor parameter, so it is assigned after
 * construction, and only when its key is present. toJson writes all six keys.
 */
package com.galverex.chat.model.bean

import java.lang.reflect.Constructor

class UserAccountJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<UserAccount>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of(
        "nonce",
        "addr",
        "name",
        "avatar",
        "balance",
        "id"
    )

    private val longAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        setOf(),
        "nonce"
    )

    /**
     * Shared by addr and name.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "addr"
    )

    private val byteArrayAdapter: com.squareup.moshi.JsonAdapter<ByteArray> = moshi.adapter(
        ByteArray::class.java,
        setOf(),
        "avatar"
    )

    override fun toString(): String = buildString(36) { 
        append("GeneratedJsonAdapter(").append("UserAccount").append(')') 
    }

    /**
     * Cached reflective lookup of the defaults constructor. It is volatile so that a stored
     * reference is visible to other threads. If two threads race, both look it up and either
     * result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<UserAccount>? = null

    override fun fromJson(reader: com.squareup.moshi.JsonReader): UserAccount {
        // These start at 0L only because a primitive local needs a value. If the key is absent,
        // its mask bit stays set and the constructor uses the declared default instead.
        var nonce: Long = 0L
        var addr: String? = null
        var name: String? = null
        var avatar: ByteArray? = null
        var balance: Long = 0L
        var id: Long? = null
        // Each read constructor parameter clears its bit; parameters whose bit stays set take their default.
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    nonce = longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "nonce",
                        "nonce", reader
                    )
                    // Clears bit 0, which belongs to the first constructor parameter. The
                    // following branches clear bits 1 to 4, for addr, name, avatar and balance.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                1 -> {
                    addr = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "addr",
                        "addr", reader
                    )
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "name",
                        "name", reader
                    )
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                3 -> {
                    avatar = byteArrayAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "avatar",
                        "avatar", reader
                    )
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                4 -> {
                    balance = longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "balance",
                        "balance", reader
                    )
                    mask1 = mask1 and 0xffffffef.toInt()
                }
                5 -> {
                    // Has no mask bit, because id is set on the instance after construction.
                    id = longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "id",
                        "id", reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reads the volatile field once into a local, so the null check and the call below use the
        // same reference.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The five constructor types come first, then the Int mask and the marker type that
            // Kotlin appends for default arguments. Any change to the primary constructor must be
            // repeated in this list.
            localConstructor = UserAccount::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                ByteArray::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }
        // Example: {"addr":"a1"} leaves mask1 as 0xfffffffd, so only bit 1 is clear. addr becomes
        // "a1", while nonce, name, avatar and balance take 0, "", an empty array and 0. The nulls
        // passed for unread strings are ignored because their bits are set, and the final null
        // fills the marker slot.
        val instance = localConstructor.newInstance(
            nonce,
            addr,
            name,
            avatar,
            balance,
            mask1,
            null
        )
        // Without an id key, the instance keeps its initializer value of 0.
        id?.let {
            instance.id = it
        }
        return instance
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: UserAccount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nonce")
        longAdapter.toJson(writer, value_.nonce)
        writer.name("addr")
        stringAdapter.toJson(writer, value_.addr)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("avatar")
        byteArrayAdapter.toJson(writer, value_.avatar)
        writer.name("balance")
        longAdapter.toJson(writer, value_.balance)
        // id is written on each call, including when it is 0.
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
