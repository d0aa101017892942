package com.galverex.chat.model.bean.message

import com.squareup.moshi.JsonClass

/**
 * Body of a red packet message, read and written by RedPacketDataJsonAdapter. sig is the sender's
 * signature over it; isOpen and txHash are set once the packet is claimed.
 */
@JsonClass(generateAdapter = true)
data class RedPacketData(
    val from: String,
    val fromETH: String,
    val to: String,
    val sig: ByteArray,
    val time: Long,
    val amount: Long,
    var isOpen: Boolean = false,
    var txHash: String = "",
) {
    // The flag as the jobs that claim the packet set it (packet.open = true)
    var open: Boolean
        get() = isOpen
        @JvmName("setOpenFlag") set(value) {
            isOpen = value
        }
}
