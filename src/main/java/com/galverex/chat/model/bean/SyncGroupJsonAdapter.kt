/*
 * Reads and writes SyncGroup as a JSON object whose six keys, deleted, gid, members, name, nonce
 * and owner, are all required. fromJson matches each key against a fixed option list and stores
 * its value in a nullable local. It skips unknown keys together with their values. After the
 * closing brace it passes every local to the constructor and fails on the first one that was never
 * seen. An explicit null fails at the key where it appears. toJson needs a non-null value and
 * writes the six keys in the same order.
 */
package com.galverex.chat.model.bean

class SyncGroupJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<SyncGroup>() {
    /**
     * Listed alphabetically. selectName returns the position in this list, so inserting a key
     * shifts every index that the when branches below depend on.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of(
        "deleted",
        "gid",
        "members",
        "name",
        "nonce",
        "owner"
    )

    private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        setOf(),
        "deleted"
    )

    /**
     * One string adapter serves gid, name and owner; the label gid only names the first field that
     * uses it.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(
        String::class.java,
        setOf(),
        "gid"
    )

    private val mapOfStringBooleanAdapter: com.squareup.moshi.JsonAdapter<Map<String, Boolean>> =
        moshi.adapter(
            com.squareup.moshi.Types.newParameterizedType(
                Map::class.java,
                String::class.java, Boolean::class.javaObjectType
            ),
            setOf(),
            "members"
        )

    /**
     * Values go through JsonReader's int reading, which fails on numbers that do not fit an Int
     * exactly, such as 3000000000 or 1.5, rather than truncating them.
     */
    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        setOf(),
        "nonce"
    )

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SyncGroup").append(')')
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SyncGroup {
        // A null local means its key has not been seen yet. A key that appears twice keeps its
        // last value.
        var deleted: Boolean? = null
        var gid: String? = null
        var members: Map<String, Boolean>? = null
        var name: String? = null
        var nonce: Int? = null
        var owner: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deleted = booleanAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "deleted",
                        "deleted", reader
                    )
                1 -> gid = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "gid",
                        "gid", reader
                    )
                2 -> members = mapOfStringBooleanAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "members",
                        "members", reader
                    )
                3 -> name = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "name",
                        "name", reader
                    )
                4 -> nonce = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "nonce",
                        "nonce", reader
                    )
                5 -> owner = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "owner",
                        "owner", reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the whole value, nested objects and arrays included, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. The required-key checks run only after this, so an object
        // missing a key is read to its end before it fails.
        reader.endObject()
        // Example: {"gid":"g1","name":"n"} ends with deleted still null, so construction stops at
        // the first check and reports deleted as missing.
        return SyncGroup(
            deleted = deleted
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "deleted", "deleted", reader
                ),
            gid = gid
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "gid", "gid", reader
                ),
            members = members
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "members", "members", reader
                ),
            name = name
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "name", "name", reader
                ),
            nonce = nonce
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "nonce", "nonce", reader
                ),
            owner = owner
                ?: throw com.squareup.moshi.internal.Util.missingProperty(
                    "owner", "owner", reader
                )
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SyncGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are written on each call, matching the six that fromJson requires, and in
        // the same order as the options list.
        writer.beginObject()
        writer.name("deleted")
        booleanAdapter.toJson(writer, value_.deleted)
        writer.name("gid")
        stringAdapter.toJson(writer, value_.gid)
        writer.name("members")
        mapOfStringBooleanAdapter.toJson(writer, value_.members)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("nonce")
        intAdapter.toJson(writer, value_.nonce)
        writer.name("owner")
        stringAdapter.toJson(writer, value_.owner)
        writer.endObject()
    }
}
