package dao

// app.chat.dao.RedPacketAckDao under the name (and package) some tasks import it by.
typealias RedPacketAckDao = app.chat.dao.RedPacketAckDao
