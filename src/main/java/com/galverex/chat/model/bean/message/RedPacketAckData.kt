package com.galverex.chat.model.bean.message

/**
 * Body of a red packet ack: the packet (by its time), the claim transaction and who claimed it.
 */
data class RedPacketAckData(val rid: Long, val txHash: String, val receiver: String)
