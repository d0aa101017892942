package db

import app.chat.dbtasks.ContactQuery
import app.chat.dbtasks.ConversationByKey
import app.chat.dbtasks.ConversationByGroupId
import app.chat.dbtasks.ConversationSave
import app.chat.dbtasks.UpdateConversations
import app.chat.dbtasks.ContactByAddress
import app.chat.dbtasks.InsertMessageLambda
import app.chat.dbtasks.QueryMessagesLambda
import app.chat.dbtasks.RedPacketAckInsert
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.model.bean.Conversation
import com.galverex.chat.model.bean.Message
import com.galverex.chat.model.bean.NameTuple
import com.galverex.chat.model.bean.RedPacketAck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The database steps of a conversation screen. Each runs its task on the IO dispatcher, so they
// may be called from the main thread.

/**
 * Stores a new conversation and returns its row id.
 */
suspend fun insertConversation(conversation: Conversation): Long =
    withContext(Dispatchers.IO, ConversationSave(conversation))

/**
 * Writes back conversations that are already stored (matched by id).
 */
suspend fun updateConversations(conversations: Array<Conversation>) =
    withContext(Dispatchers.IO, UpdateConversations(conversations))

/**
 * The one-to-one conversation with a peer address, or null.
 */
suspend fun queryConversation(from: String): Conversation? =
    withContext(Dispatchers.IO, ConversationByKey(from))

/**
 * The conversation of a group id, or null.
 */
suspend fun queryGroupConversation(groupId: String): Conversation? =
    withContext(Dispatchers.IO, ConversationByGroupId(groupId))

/**
 * Stores a new message and returns its row id.
 */
suspend fun insertMessage(message: Message): Long =
    withContext(Dispatchers.IO, InsertMessageLambda(message))

/**
 * One page of a conversation's messages, newest first.
 */
suspend fun queryMessages(conversationId: Long, offset: Int, limit: Int): List<Message> =
    withContext(Dispatchers.IO, QueryMessagesLambda(conversationId, offset, limit)) ?: emptyList()

suspend fun insertRedPacketAck(ack: RedPacketAck) =
    withContext(Dispatchers.IO, RedPacketAckInsert(ack))

/**
 * The stored contact of an address, or null.
 */
suspend fun queryContact(addr: String): Contact? =
    withContext(Dispatchers.IO, ContactByAddress(addr))

/**
 * The nickname and alias stored for an address, or null.
 */
suspend fun queryNameTuple(addr: String): NameTuple? =
    withContext(Dispatchers.IO, ContactQuery(addr))
