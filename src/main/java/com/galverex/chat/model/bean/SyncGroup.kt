package com.galverex.chat.model.bean

import com.squareup.moshi.JsonClass

/**
 * A group as the core reports it (groupMeta, syncGroupWithDetails). Read by SyncGroupJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class SyncGroup(
    val deleted: Boolean,
    val gid: String,
    val members: Map<String, Boolean>,
    val name: String,
    val nonce: Int,
    val owner: String,
)
