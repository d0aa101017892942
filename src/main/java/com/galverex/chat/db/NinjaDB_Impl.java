/*
 * Opens, checks and clears the app's Room database of six tables: Contact, Conversation,
 * group_info, Message, RedPacketAck and userAccount. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops and validates the version 1 schema and forwards lifecycle events to
 * the registered callbacks. The SQL in createAllTables, the expected TableInfo in
 * onValidateSchema, the table list in createInvalidationTracker and the deletes in clearAllTables
 * each name the same six tables, so a change to one must be made in all of them. Each DAO getter
 * creates its implementation once and then keeps handing out that same instance.
 */
package com.galverex.chat.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import app.chat.dao.ContactDao;
import app.chat.dao.ContactDaoImpl;
import app.chat.dao.ConversationDao;
import app.chat.dao.ConversationDaoImpl;
import app.chat.dao.GroupInfoDao;
import app.chat.dao.GroupInfoDaoImpl;
import app.chat.dao.MessageDao;
import app.chat.dao.MessageDaoImpl;
import app.chat.dao.RedPacketAckDao;
import app.chat.dao.RedPacketAckDaoImpl;
import app.chat.dao.UserAccountDao;
import app.chat.dao.UserAccountDaoImpl;

/**
 * What Room's compiler generates for NinjaDB, written by hand: the schema (version 1), its
 * validation, the invalidation tracker over the six tables, clearAllTables and the DAO getters.
 * Room.databaseBuilder finds this class by name (NinjaDB + "_Impl").
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NinjaDB_Impl extends NinjaDB {
    // The six DAO fields start null and are filled lazily by their getters. volatile lets the
    // unlocked first read in each getter see a fully built DAO that another thread published
    // inside the synchronized block.
    private volatile ContactDao _contactDao;

    private volatile ConversationDao _conversationDao;

    private volatile GroupInfoDao _groupInfoDao;

    private volatile MessageDao _messageDao;

    private volatile RedPacketAckDao _redPacketAckDao;

    private volatile UserAccountDao _userAccountDao;

    // Builds the helper in two layers. A RoomOpenHelper callback holds the version, the identity
    // hash and the delegate below, and the factory from the builder configuration wraps it around
    // the named database file.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to Delegate is the schema version. The same hash string is passed twice
        // below, as the identity hash and the legacy hash, and it is checked against the row that
        // createAllTables writes into room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column nullability here must match the notNull flags in onValidateSchema. For
                // example, avatar has no NOT NULL here and is expected with notNull false, so
                // changing only one side fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `avatar` BLOB, `nick_name` TEXT NOT NULL, `alias` TEXT NOT NULL, `remark` TEXT NOT NULL, `addr` TEXT NOT NULL, `index_tag` TEXT NOT NULL, `is_selected` INTEGER NOT NULL, `balance` INTEGER NOT NULL, `isFriend` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `from` TEXT NOT NULL, `is_group` INTEGER NOT NULL, `msg` TEXT NOT NULL, `time` INTEGER NOT NULL, `unread_count` INTEGER NOT NULL, `title` TEXT NOT NULL, `group_id` TEXT NOT NULL, `is_banned` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `group_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gid` TEXT NOT NULL, `name` TEXT NOT NULL, `owner` TEXT NOT NULL, `members` TEXT NOT NULL, `nonce` INTEGER NOT NULL, `avatar` BLOB NOT NULL, `deleted` INTEGER NOT NULL)");
                // In Message, from, to, data, uri, hash and key may hold NULL. All other columns,
                // including id_conversation, are NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_conversation` INTEGER NOT NULL, `from` TEXT, `to` TEXT, `direction` INTEGER NOT NULL, `sent_status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `data` BLOB, `unread` INTEGER NOT NULL, `time` INTEGER NOT NULL, `uri` TEXT, `hash` TEXT, `key` BLOB)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RedPacketAck` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `msgId` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `userAccount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nonce` INTEGER NOT NULL, `accountId` TEXT NOT NULL, `name` TEXT NOT NULL, `avatar` BLOB NOT NULL, `balance` INTEGER NOT NULL)");
                // A second userAccount row with an accountId that is already stored violates this
                // unique index. onValidateSchema expects an index with exactly this name, unique
                // flag and column.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_userAccount_accountId` ON `userAccount` (`accountId`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash. It must stay equal to the hash passed to
                // RoomOpenHelper, or the next open finds a mismatch and the database is not
                // accepted.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9daf6f62fc56ec299cc45ec0e75038dd')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Contact`");
                _db.execSQL("DROP TABLE IF EXISTS `Conversation`");
                _db.execSQL("DROP TABLE IF EXISTS `group_info`");
                _db.execSQL("DROP TABLE IF EXISTS `Message`");
                _db.execSQL("DROP TABLE IF EXISTS `RedPacketAck`");
                _db.execSQL("DROP TABLE IF EXISTS `userAccount`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(10);
                _columnsContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContact.put("avatar", new TableInfo.Column("avatar", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContact.put("nick_name", new TableInfo.Column("nick_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContact.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContact.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContact.put("addr", new TableInfo.Column("addr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContact.put("index_tag", new TableInfo.Column("index_tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContact.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContact.put("balance", new TableInfo.Column("balance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContact.put("isFriend", new TableInfo.Column("isFriend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Contact is expected to have no foreign keys and no indices. An index added to
                // the table in SQL would make equals fail unless it is also listed here.
                final TableInfo _infoContactExpected = new TableInfo("Contact", _columnsContact, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _infoContactExisting = TableInfo.read(_db, "Contact");
                if (!_infoContactExpected.equals(_infoContactExisting)) {
                    // The failure text names the table and the entity class and prints both
                    // descriptions, so a mismatch message shows the expected and found columns
                    // side by side.
                    return new RoomOpenHelper.ValidationResult(false, "Contact(com.galverex.chat.model.bean.Contact).\n Expected:\n" + _infoContactExpected + "\n Found:\n" + _infoContactExisting);
                }
                final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<String, TableInfo.Column>(9);
                _columnsConversation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("from", new TableInfo.Column("from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("is_group", new TableInfo.Column("is_group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("msg", new TableInfo.Column("msg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsConversation.put("is_banned", new TableInfo.Column("is_banned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoConversationExpected = new TableInfo("Conversation", _columnsConversation, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _infoConversationExisting = TableInfo.read(_db, "Conversation");
                if (!_infoConversationExpected.equals(_infoConversationExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "Conversation(com.galverex.chat.model.bean.Conversation).\n Expected:\n" + _infoConversationExpected + "\n Found:\n" + _infoConversationExisting);
                }
                // Each map's initial capacity equals its column count: 10 for Contact, 9 for
                // Conversation, 8 here, 13 for Message, 3 for RedPacketAck and 6 for userAccount.
                final HashMap<String, TableInfo.Column> _columnsgroupinfo = new HashMap<String, TableInfo.Column>(8);
                _columnsgroupinfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsgroupinfo.put("gid", new TableInfo.Column("gid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsgroupinfo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsgroupinfo.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsgroupinfo.put("members", new TableInfo.Column("members", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsgroupinfo.put("nonce", new TableInfo.Column("nonce", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsgroupinfo.put("avatar", new TableInfo.Column("avatar", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsgroupinfo.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infogroupinfoExpected = new TableInfo("group_info", _columnsgroupinfo, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _infogroupinfoExisting = TableInfo.read(_db, "group_info");
                if (!_infogroupinfoExpected.equals(_infogroupinfoExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "group_info(com.galverex.chat.model.bean.GroupInfo).\n Expected:\n" + _infogroupinfoExpected + "\n Found:\n" + _infogroupinfoExisting);
                }
                final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(13);
                _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("id_conversation", new TableInfo.Column("id_conversation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // from is nullable in Message but NOT NULL in Conversation, so the two tables'
                // flags are not interchangeable.
                _columnsMessage.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("to", new TableInfo.Column("to", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("direction", new TableInfo.Column("direction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("sent_status", new TableInfo.Column("sent_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("data", new TableInfo.Column("data", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("hash", new TableInfo.Column("hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessage.put("key", new TableInfo.Column("key", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoMessageExpected = new TableInfo("Message", _columnsMessage, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _infoMessageExisting = TableInfo.read(_db, "Message");
                if (!_infoMessageExpected.equals(_infoMessageExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "Message(com.galverex.chat.model.bean.Message).\n Expected:\n" + _infoMessageExpected + "\n Found:\n" + _infoMessageExisting);
                }
                final HashMap<String, TableInfo.Column> _columnsRedPacketAck = new HashMap<String, TableInfo.Column>(3);
                _columnsRedPacketAck.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRedPacketAck.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRedPacketAck.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoRedPacketAckExpected = new TableInfo("RedPacketAck", _columnsRedPacketAck, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _infoRedPacketAckExisting = TableInfo.read(_db, "RedPacketAck");
                if (!_infoRedPacketAckExpected.equals(_infoRedPacketAckExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "RedPacketAck(com.galverex.chat.model.bean.RedPacketAck).\n Expected:\n" + _infoRedPacketAckExpected + "\n Found:\n" + _infoRedPacketAckExisting);
                }
                final HashMap<String, TableInfo.Column> _columnsuserAccount = new HashMap<String, TableInfo.Column>(6);
                _columnsuserAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsuserAccount.put("nonce", new TableInfo.Column("nonce", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsuserAccount.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsuserAccount.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsuserAccount.put("avatar", new TableInfo.Column("avatar", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsuserAccount.put("balance", new TableInfo.Column("balance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // userAccount is the only table whose expected index set is not empty. It holds
                // the unique index on accountId that createAllTables builds.
                final TableInfo _infouserAccountExpected = new TableInfo("userAccount", _columnsuserAccount, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(Arrays.asList(new TableInfo.Index("index_userAccount_accountId", true, Arrays.asList("accountId")))));
                final TableInfo _infouserAccountExisting = TableInfo.read(_db, "userAccount");
                if (!_infouserAccountExpected.equals(_infouserAccountExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "userAccount(com.galverex.chat.model.bean.UserAccount).\n Expected:\n" + _infouserAccountExpected + "\n Found:\n" + _infouserAccountExisting);
                }
                // Reached only when all six tables match. A null message goes with true.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9daf6f62fc56ec299cc45ec0e75038dd", "9daf6f62fc56ec299cc45ec0e75038dd");
        // The file name comes from the builder configuration, and the callback above is attached
        // here so that create, open, upgrade and validation events reach the delegate.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper is built by whichever factory the configuration carries. The database itself
        // is opened later, when the helper's readable or writable database is first requested.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Contact","Conversation","group_info","Message","RedPacketAck","userAccount");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Contact`");
            _db.execSQL("DELETE FROM `Conversation`");
            _db.execSQL("DELETE FROM `group_info`");
            _db.execSQL("DELETE FROM `Message`");
            _db.execSQL("DELETE FROM `RedPacketAck`");
            _db.execSQL("DELETE FROM `userAccount`");
            // Reached only if all six deletes succeed. Otherwise endTransaction in the finally
            // block ends the transaction without this mark, so the rows are kept.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends. It checkpoints the write-ahead log into the main
            // file before VACUUM, and the returned cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction
            // open, inTransaction is still true after the nested end, and the vacuum is skipped
            // rather than failing.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ContactDao contactDao() {
        if (_contactDao != null) {
            return _contactDao;
        } else {
            synchronized (this) {
                if (_contactDao == null) {
                    _contactDao = new ContactDaoImpl(this);
                }
                return _contactDao;
            }
        }
    }

    @Override
    public ConversationDao conversationDao() {
        if (_conversationDao != null) {
            return _conversationDao;
        } else {
            synchronized (this) {
                if (_conversationDao == null) {
                    _conversationDao = new ConversationDaoImpl(this);
                }
                return _conversationDao;
            }
        }
    }

    @Override
    public GroupInfoDao groupInfoDao() {
        if (_groupInfoDao != null) {
            return _groupInfoDao;
        } else {
            synchronized (this) {
                if (_groupInfoDao == null) {
                    _groupInfoDao = new GroupInfoDaoImpl(this);
                }
                return _groupInfoDao;
            }
        }
    }

    @Override
    public MessageDao messageDao() {
        if (_messageDao != null) {
            return _messageDao;
        } else {
            synchronized (this) {
                if (_messageDao == null) {
                    _messageDao = new MessageDaoImpl(this);
                }
                return _messageDao;
            }
        }
    }

    @Override
    public RedPacketAckDao redPacketAckDao() {
        if (_redPacketAckDao != null) {
            return _redPacketAckDao;
        } else {
            synchronized (this) {
                if (_redPacketAckDao == null) {
                    _redPacketAckDao = new RedPacketAckDaoImpl(this);
                }
                return _redPacketAckDao;
            }
        }
    }

    @Override
    public UserAccountDao userAccountDao() {
        if (_userAccountDao != null) {
            return _userAccountDao;
        } else {
            synchronized (this) {
                if (_userAccountDao == null) {
                    _userAccountDao = new UserAccountDaoImpl(this);
                }
                return _userAccountDao;
            }
        }
    }
}
