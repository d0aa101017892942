package com.galverex.chat.model.bean;

import com.galverex.chat.R;

import app.appctx.AppContextHolder;

/**
 * One row of the `Message` table. The id is left out of the constructors: 0 until the row is
 * inserted (nullif(?, 0) lets SQLite pick the key), then set from the insert result or the cursor.
 * Java so that Kotlin callers may use both `msg.sentStatus = x` and `msg.setSentStatus(x)`.
 */
public class Message {
    private long id;
    private long conversationId;
    private String from;
    private String to;
    private MessageDirection direction;
    private SentStatus sentStatus;
    private Type type;
    private byte[] data;
    private boolean unread;
    private long time;
    private String uri;
    private String hash;
    private byte[] key;

    public Message(long conversationId, String from, String to, MessageDirection direction,
                   SentStatus sentStatus, Type type, byte[] data, boolean unread, long time,
                   String uri, String hash, byte[] key) {
        this.conversationId = conversationId;
        this.from = from;
        this.to = to;
        this.direction = direction;
        this.sentStatus = sentStatus;
        this.type = type;
        this.data = data;
        this.unread = unread;
        this.time = time;
        this.uri = uri;
        this.hash = hash;
        this.key = key;
    }

    /**
     * Without a content key (nostr text and the like).
     */
    public Message(long conversationId, String from, String to, MessageDirection direction,
                   SentStatus sentStatus, Type type, byte[] data, boolean unread, long time,
                   String uri, String hash) {
        this(conversationId, from, to, direction, sentStatus, type, data, unread, time, uri, hash, new byte[0]);
    }

    /**
     * Without a local path, hash or key; those are filled in once the file is stored.
     */
    public Message(long conversationId, String from, String to, MessageDirection direction,
                   SentStatus sentStatus, Type type, byte[] data, boolean unread, long time) {
        this(conversationId, from, to, direction, sentStatus, type, data, unread, time, "", "");
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public MessageDirection getDirection() {
        return direction;
    }

    public void setDirection(MessageDirection direction) {
        this.direction = direction;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean getUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    /**
     * The message kind. The value is the core's wrap type (byte 0 of a wrapped payload, the MMT*
     * constants of LanriRio), and des is the preview text a conversation shows for it.
     */
    public enum Type {
        TEXT(1, R.string.conversation_message_type_txt),
        IMAGE(2, R.string.conversation_message_type_image),
        VOICE(3, R.string.conversation_message_type_voice),
        LOCATION(4, R.string.conversation_message_type_location),
        FILE(5, R.string.conversation_message_type_file),
        VIDEO(11, R.string.conversation_message_type_video),
        REDPACKET(22, R.string.app_chat_message_type_red_packet),
        CONTACT(23, R.string.conversation_message_type_contact),
        REDPACKETACK(24, R.string.app_chat_message_type_red_packet_ack),
        VOIPCALLINFO(25, R.string.conversation_message_type_video),
        NOSTRMSG(30, R.string.conversation_message_type_txt);

        public final int value;
        private final int desRes;

        Type(int value, int desRes) {
            this.value = value;
            this.desRes = desRes;
        }

        public String getDes() {
            return AppContextHolder.INSTANCE.getContext().getString(desRes);
        }

        /**
         * The type whose value is the given code, or null for a code no type has.
         */
        public static Type getType(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }

        public static Type getType(byte value) {
            return getType((int) value);
        }
    }

    /**
     * SENDING is stored as 10: the expiry query (sent_status == 10) turns it into FAILED.
     */
    public enum SentStatus {
        SENDING(10),
        SENT(11),
        FAILED(12);

        public final int value;

        SentStatus(int value) {
            this.value = value;
        }

        public static SentStatus getStatus(int value) {
            for (SentStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return null;
        }
    }

    public enum MessageDirection {
        SEND(0),
        RECEIVE(1);

        public final int value;

        MessageDirection(int value) {
            this.value = value;
        }

        public static MessageDirection getDirection(int value) {
            for (MessageDirection direction : values()) {
                if (direction.value == value) {
                    return direction;
                }
            }
            return null;
        }
    }
}
