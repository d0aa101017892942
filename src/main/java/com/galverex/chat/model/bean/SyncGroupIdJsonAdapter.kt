/*
 * Converts SyncGroupId to and from a JSON object with two required keys, addr and groups, where
 * groups maps strings to booleans. fromJson walks the object's keys, keeps the last value seen for
 * each known key and skips all other keys. It builds the result only after the closing brace, so a
 * missing key fails once the whole object has been read. toJson writes both keys in a fixed order,
 * and the Moshi instance passed in supplies both value adapters once, at construction.
 */
package com.galverex.chat.model.bean

class SyncGroupIdJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<SyncGroupId>() {
    /**
     * Key order here fixes the indices that selectName returns: 0 for addr, 1 for groups and -1
     * for any other name.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of(
        "addr",
        "groups"
    )

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "addr"
    )

    /**
     * Map values are boxed Booleans, so the parameterized type uses the object type rather than
     * the primitive.
     */
    private val mapOfStringBooleanAdapter: com.squareup.moshi.JsonAdapter<Map<String, Boolean>> =
        moshi.adapter(
            com.squareup.moshi.Types.newParameterizedType(
                Map::class.java,
                String::class.java, Boolean::class.javaObjectType
            ),
            setOf(),
            "groups"
        )

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SyncGroupId").append(')')
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SyncGroupId {
        var addr: String? = null
        var groups: Map<String, Boolean>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key fails at that key, with its name in the
                // message, instead of leaving the local unset.
                0 -> addr = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "addr",
                        "addr", reader
                    )
                1 -> groups = mapOfStringBooleanAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "groups",
                        "groups", reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"addr":"a1"} ends with groups still null, so construction stops here and
        // reports groups as missing.
        return SyncGroupId(
            addr = addr
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "addr", "addr", reader
                ),
            groups = groups
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "groups", "groups", reader
                )
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SyncGroupId?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addr")
        stringAdapter.toJson(writer, value_.addr)
        writer.name("groups")
        mapOfStringBooleanAdapter.toJson(writer, value_.groups)
        writer.endObject()
    }
}
