package com.galverex.chat.utils

import android.text.TextUtils
import app.chat.dbtasks.ConversationDaoHolder
import app.chat.dbtasks.GroupDaoHolder
import app.chat.dbtasks.MessageDaoHolder
import app.chat.send.ContactCache
import app.chat.send.ContactSender
import app.chat.send.FileSender
import app.chat.send.ImageSender
import app.chat.send.RedPacketAckSender
import app.chat.send.RedPacketSender
import app.chat.send.SendLocationMessage
import app.chat.send.SendTextMessage
import app.chat.send.SendVideoMessage
import app.chat.send.SendVoiceMessage
import com.galverex.chat.model.bean.Conversation
import com.galverex.chat.model.bean.Message
import com.galverex.chat.model.bean.message.VideoCallData
import json.JsonUtil
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lanriRio.LanriRio

/**
 * Stores the messages that arrive from the core (and call records) in their conversations.
 */
object ConversationManager {

    val instance: ConversationManager = this

    /**
     * One stored message (a call record; the senders of app.chat.send go in through send overloads).
     */
    interface MessageTask {
        suspend fun send()
    }

    /**
     * Runs the tasks one after another, in the order they were sent, so messages of one peer are
     * stored in order and one conversation is made for them. send() may be called from any
     * thread; the returned job completes when the task has run.
     */
    class MessageBus {
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        private val queue = Channel<Pair<MessageTask, CompletableJob>>(Channel.UNLIMITED)

        init {
            scope.launch {
                for ((task, done) in queue) {
                    try {
                        task.send()
                        done.complete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        done.completeExceptionally(e)
                    }
                }
            }
        }

        fun send(task: MessageTask): Job {
            val done = Job()
            queue.trySend(task to done)
            return done
        }

        private fun sendBlock(block: suspend () -> Unit): Job =
            send(object : MessageTask { override suspend fun send() = block() })

        // The senders of app.chat.send, queued through their own send()
        fun send(task: SendTextMessage): Job = sendBlock { task.send() }
        internal fun send(task: ImageSender): Job = sendBlock { task.send() }
        fun send(task: SendVoiceMessage): Job = sendBlock { task.send() }
        fun send(task: SendVideoMessage): Job = sendBlock { task.send() }
        internal fun send(task: FileSender): Job = sendBlock { task.send() }
        fun send(task: SendLocationMessage): Job = sendBlock { task.send() }
        internal fun send(task: ContactSender): Job = sendBlock { task.send() }
        fun send(task: RedPacketSender): Job = sendBlock { task.send() }
        fun send(task: RedPacketAckSender): Job = sendBlock { task.send() }
    }

    val eventBus = MessageBus()

    // The job of the message sent last
    var job: Job? = null

    /**
     * The conversation with the peer (or, for a group message, with the group gid), made when
     * there is none; its preview and time are set to this message. Null when it could not be
     * stored.
     */
    suspend fun getOrCreateConversation(
        peer: String,
        typeLabel: String,
        time: Long,
        isGroup: Boolean,
        gid: String
    ): Conversation? = withContext(Dispatchers.IO) {
        val dao = ConversationDaoHolder.conversationDao
        val key = if (isGroup) gid else peer
        // In a group the preview names the sender, as the chat screen does for own messages.
        val preview = if (isGroup) "${displayName(peer)}:$typeLabel" else typeLabel
        val conversation = if (isGroup) dao.findByGroupId(key) else dao.findConversationByKey(key)
        if (conversation != null) {
            conversation.msg = preview
            conversation.time = time
            return@withContext conversation
        }
        val title = if (isGroup) GroupDaoHolder.groupDao.findByGid(gid)?.name ?: gid else displayName(peer)
        val created = Conversation(key, isGroup, preview, time, 0, title, key)
        created.id = dao.insert(created)
        if (created.id == -1L) null else created
    }

    /**
     * A received or sent message row of the conversation. Messages of other senders are unread;
     * in a group the message is addressed to the group. hash and key name the big data (image,
     * video) the payload refers to.
     */
    fun createMessage(
        conversationId: Long,
        from: String,
        to: String,
        type: Message.Type,
        data: ByteArray,
        time: Long,
        gid: String,
        hash: String?,
        key: ByteArray? = null
    ): Message {
        val received = from != LanriRio.walletAddress()
        return Message(
            conversationId,
            from,
            if (TextUtils.isEmpty(gid)) to else gid,
            if (received) Message.MessageDirection.RECEIVE else Message.MessageDirection.SEND,
            Message.SentStatus.SENT,
            type,
            data,
            received,
            time,
            "",
            hash ?: "",
            key ?: ByteArray(0)
        )
    }

    /**
     * Inserts the message and saves the conversation with it (preview, time, unread count).
     */
    suspend fun storeMessage(message: Message, conversation: Conversation) {
        withContext(Dispatchers.IO) {
            message.id = MessageDaoHolder.msgDao.insert(message)
            if (message.unread) {
                conversation.unreadCount += 1
            }
            ConversationDaoHolder.conversationDao.update(conversation)
        }
    }

    /**
     * Records a finished or missed call with the peer as a message of their conversation.
     */
    fun sendVideoCall(
        remote: String,
        mine: String,
        status: Int,
        duration: Int,
        isVideo: Boolean,
        time: Long,
        type: Message.Type
    ): Job = eventBus.send(object : MessageTask {
        override suspend fun send() {
            val conversation = getOrCreateConversation(remote, type.des, time, false, "") ?: return
            val data = JsonUtil.toJson(VideoCallData(status, duration, isVideo, time)).toByteArray()
            storeMessage(createMessage(conversation.id, remote, mine, type, data, time, "", null), conversation)
        }
    })

    // Alias, else nick name, else the address
    private suspend fun displayName(address: String): String {
        val contact = ContactCache.getContact(address)
        return when {
            !TextUtils.isEmpty(contact.alias) -> contact.alias
            !TextUtils.isEmpty(contact.nickName) -> contact.nickName
            else -> address
        }
    }
}
