package com.galverex.chat.model.bean

/**
 * Links a sent red packet (by its time) to the message that carried it, so the ack that comes back
 * can mark that message opened.
 */
class RedPacketAck(var time: Long, var msgId: Long) {
    var id: Long = 0
}
