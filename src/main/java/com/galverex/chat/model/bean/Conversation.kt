/*
 * Holds one conversation's summary row; id sits outside the constructor, so callers assign it
 * after creation.
 */
package com.galverex.chat.model.bean

class Conversation(
    var from: String,
    var isGroup: Boolean,
    var msg: String,
    var time: Long,
    var unreadCount: Int,
    var title: String = "",
    var groupId: String = "",
    var isBanned: Boolean = false,
) {
    var id: Long = 0
}
