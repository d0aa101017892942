package com.galverex.chat.model.bean

import com.squareup.moshi.JsonClass

/**
 * The ids of the groups an address belongs to (syncGroupIDs). Read by SyncGroupIdJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class SyncGroupId(val addr: String, val groups: Map<String, Boolean>)
