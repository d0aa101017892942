package com.galverex.chat.db.converter

import androidx.room.TypeConverter
import com.galverex.chat.model.bean.Message

/**
 * Stores the message enums as their int values (the type as the core's wrap type) and reads them
 * back.
 */
class MessageConverter {
    @TypeConverter
    fun messageDirection2Int(direction: Message.MessageDirection): Int = direction.value

    @TypeConverter
    fun int2messageDirection(value: Int): Message.MessageDirection = Message.MessageDirection.getDirection(value)

    @TypeConverter
    fun sentStatus2Int(status: Message.SentStatus): Int = status.value

    @TypeConverter
    fun int2SentStatus(value: Int): Message.SentStatus = Message.SentStatus.getStatus(value)

    @TypeConverter
    fun type2Int(type: Message.Type): Int = type.value

    @TypeConverter
    fun int2Type(value: Int): Message.Type = Message.Type.getType(value)
}
