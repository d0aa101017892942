package com.galverex.chat.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.chat.dao.ContactDao
import app.chat.dao.ConversationDao
import app.chat.dao.GroupInfoDao
import app.chat.dao.MessageDao
import app.chat.dao.RedPacketAckDao
import app.chat.dao.UserAccountDao
import app.chat.dbtasks.ContactDaoHolder
import app.chat.dbtasks.ConversationDaoHolder
import app.chat.dbtasks.GroupDaoHolder
import app.chat.dbtasks.MessageDaoHolder
import app.chat.dbtasks.RedPacketAckDaoHolder
import app.chat.dbtasks.UserAccountDaoHolder
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.model.bean.Conversation
import com.galverex.chat.model.bean.GroupInfo
import com.galverex.chat.model.bean.Message
import com.galverex.chat.model.bean.RedPacketAck
import com.galverex.chat.model.bean.UserAccount
import lanriRio.LanriRio

/**
 * The app's database. Room builds NinjaDB_Impl (written out by hand, as no annotation processor
 * runs here); the DAO implementations in app.chat.dao hold the SQL.
 */
@Database(
    entities = [Contact::class, Conversation::class, GroupInfo::class, Message::class, RedPacketAck::class, UserAccount::class],
    version = 1,
    exportSchema = false
)
abstract class NinjaDB : RoomDatabase() {
    abstract fun contactDao(): ContactDao

    abstract fun conversationDao(): ConversationDao

    abstract fun groupInfoDao(): GroupInfoDao

    abstract fun messageDao(): MessageDao

    abstract fun redPacketAckDao(): RedPacketAckDao

    abstract fun userAccountDao(): UserAccountDao

    companion object {
        private const val DB_NAME = "ninja.db"

        /**
         * Each account keeps its own chats: the database of the wallet at [address] ("ninja.db" for none).
         */
        private fun dbName(address: String?): String {
            return if (address.isNullOrEmpty()) DB_NAME else "ninja_$address.db"
        }

        /**
         * The open database; null until [initialize], and set back to null to have the next
         * initialize open it again.
         */
        @JvmStatic
        @Volatile
        var instance: NinjaDB? = null

        /**
         * Opens the database once and hands its DAOs to the holders every database task reads.
         * secret is the wallet password the callers pass; the framework SQLite used here has no
         * cipher to key with it. address is the wallet whose database opens, by default the open one.
         */
        @JvmStatic
        fun initialize(context: Context, @Suppress("UNUSED_PARAMETER") secret: String?, address: String? = LanriRio.walletAddress()) {
            val db = instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, NinjaDB::class.java, dbName(address))
                    .build().also { instance = it }
            }
            ContactDaoHolder.contactDao = db.contactDao()
            ConversationDaoHolder.conversationDao = db.conversationDao()
            GroupDaoHolder.groupDao = db.groupInfoDao()
            MessageDaoHolder.msgDao = db.messageDao()
            RedPacketAckDaoHolder.redPacketAckDao = db.redPacketAckDao()
            UserAccountDaoHolder.userAccountDao = db.userAccountDao()
        }
    }
}
