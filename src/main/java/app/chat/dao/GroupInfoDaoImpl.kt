/*
 * Implements GroupInfoDao directly on a RoomDatabase by binding and reading group_info columns by
 * hand. insert and update pass a GroupInfo to one of two statement adapters built in init, which
 * bind its eight fields by position inside a transaction. members is written as JSON through
 * JsonUtil and read back through membersConverter. The find methods query once and release their
 * statement, while the observe methods bind their argument once and return LiveData whose callable
 * re-runs the query each time the invalidation tracker reports a group_info change.
 */
package app.chat.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.sqlite.db.SupportSQLiteStatement
import com.galverex.chat.model.bean.GroupInfo
import converter.MembersConverter
import json.JsonUtil
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import java.util.concurrent.Callable

/**
 * __db is shared by both adapters and every query; insert and update must be called off the main
 * thread and outside a suspending transaction.
 */
class GroupInfoDaoImpl(val __db: RoomDatabase) : GroupInfoDao {
    /**
     * Binds a GroupInfo into the INSERT OR ABORT statement and executes it; only insert uses it.
     */
    val __insertionAdapterOfGroupInfo: EntityInsertionAdapter<GroupInfo>

    /**
     * Binds a GroupInfo into the UPDATE statement keyed on id; only update uses it, through
     * handleMultiple.
     */
    val __updateAdapterOfGroupInfo: EntityDeletionOrUpdateAdapter<GroupInfo>

    /**
     * Decodes the members column into a Map<String, Boolean> on every read path, while writes
     * encode with JsonUtil.toJson, so the two must agree on the text format.
     */
    val membersConverter = MembersConverter(1)

    /**
     * Both adapters are created once here against __db and reused by every later insert and update
     * call.
     */
    init {
        this.__insertionAdapterOfGroupInfo = object : EntityInsertionAdapter<GroupInfo>(__db) {
            override fun createQuery(): String {
                // nullif(?, 0) binds an id of 0 as NULL, while an id of 7 is stored as 7. OR ABORT
                // makes a constraint conflict throw and undo this statement.
                return "INSERT OR ABORT INTO `group_info` (`id`,`gid`,`name`,`owner`,`members`,`nonce`,`avatar`,`deleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
            }

            // Placeholders 1 to 8 follow the column order of createQuery; nullable text and blob
            // fields bind NULL instead of a value, and id and nonce are widened to Long.
            override fun bind(
                statement: SupportSQLiteStatement, info: GroupInfo
            ) {
                statement.bindLong(1, info.id.toLong())
                if (info.gid == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, info.gid)
                }
                if (info.name == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, info.name)
                }
                if (info.owner == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, info.owner)
                }
                // On this path members is always stored as a JSON string, never as NULL.
                val _tmp: String = JsonUtil.toJson(info.members)
                statement.bindString(5, _tmp)
                statement.bindLong(6, info.nonce.toLong())
                if (info.avatar == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindBlob(7, info.avatar)
                }
                // SQLite has no boolean type, so deleted is stored as 1 or 0, and reads treat any
                // non-zero value as true.
                val _tmp_1: Int = if (info.deleted) 1 else 0
                statement.bindLong(8, _tmp_1.toLong())
            }
        }
        this.__updateAdapterOfGroupInfo = object : EntityDeletionOrUpdateAdapter<GroupInfo>(__db) {
            override fun createQuery(): String {
                // The SET list repeats all eight columns and the ninth placeholder selects the row
                // by id; a GroupInfo whose id matches no row updates nothing and raises no error.
                return "UPDATE OR ABORT `group_info` SET `id` = ?,`gid` = ?,`name` = ?,`owner` = ?,`members` = ?,`nonce` = ?,`avatar` = ?,`deleted` = ? WHERE `id` = ?"
            }

            // Same bindings as the insert adapter for positions 1 to 8, plus the id again at
            // position 9 for the WHERE clause.
            override fun bind(
                statement: SupportSQLiteStatement, info: GroupInfo
            ) {
                statement.bindLong(1, info.id.toLong())
                if (info.gid == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, info.gid)
                }
                if (info.name == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, info.name)
                }
                if (info.owner == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, info.owner)
                }
                val _tmp: String = JsonUtil.toJson(info.members)
                statement.bindString(5, _tmp)
                statement.bindLong(6, info.nonce.toLong())
                if (info.avatar == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindBlob(7, info.avatar)
                }
                val _tmp_1: Int = if (info.deleted) 1 else 0
                statement.bindLong(8, _tmp_1.toLong())
                // Because SET and WHERE get the same id, the row's id never changes; a GroupInfo
                // with a different id targets a different row instead of renaming one.
                statement.bindLong(9, info.id.toLong())
            }
        }
    }

    /**
     * Runs the insert in its own transaction, so a thrown constraint error leaves group_info
     * unchanged and reaches the caller.
     */
    override fun insert(info: GroupInfo) {
        // These two Room assertions throw when called inside a suspending transaction or on the
        // main thread, unless the database allows main-thread queries.
        __db.assertNotSuspendingTransaction()
        __db.assertNotMainThread()
        __db.beginTransaction()
        try {
            // If this throws, __db.setTransactionSuccessful() is skipped, but __db.endTransaction() still runs in the finally block.
            __insertionAdapterOfGroupInfo.insert(info)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * All given rows are updated in one transaction: if any row's update throws, none of them is
     * committed. With no arguments, an empty transaction is begun and committed.
     */
    override fun update(vararg infos: GroupInfo) {
        __db.assertNotSuspendingTransaction()
        __db.assertNotMainThread()
        __db.beginTransaction()
        try {
            __updateAdapterOfGroupInfo.handleMultiple(infos)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * The statement is acquired once and shared by every run of call(); it has no arguments, so
     * each run returns the whole table.
     */
    override fun observeGroups(): LiveData<List<GroupInfo>> {
        val _sql = "SELECT * FROM group_info"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // createLiveData re-runs call() whenever group_info is invalidated while the LiveData is
        // active; false means the query is not wrapped in a transaction.
        return __db.invalidationTracker.createLiveData(
            arrayOf("group_info"),
            false,
            object : Callable<List<GroupInfo>> {

                // call() runs many times over the LiveData's life and cannot release the shared
                // statement itself, so the statement returns to the query pool only when this
                // callable is finalized.
                @Throws(Exception::class)
                protected fun finalize() {
                    _statement.release()
                }

                @Throws(Exception::class)
                override fun call(): List<GroupInfo> {
                    // With false and null, the cursor is not copied and no cancellation signal is
                    // used.
                    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
                    try {
                        // Indices are looked up by name on each run, so a missing column throws
                        // instead of reading the wrong field.
                        val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfGid: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "gid")
                        val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfOwner: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "owner")
                        val _cursorIndexOfMembers: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "members")
                        val _cursorIndexOfNonce: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "nonce")
                        val _cursorIndexOfAvatar: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "avatar")
                        val _cursorIndexOfDeleted: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "deleted")
                        // Sized to the row count, so the list does not grow while filling.
                        val _result: ArrayList<GroupInfo> =
                            ArrayList<GroupInfo>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            val _item: GroupInfo
                            val _tmpId: Int
                            _tmpId = _cursor.getInt(_cursorIndexOfId)
                            val _tmpGid: String?
                            if (_cursor.isNull(_cursorIndexOfGid)) {
                                _tmpGid = null
                            } else {
                                _tmpGid = _cursor.getString(_cursorIndexOfGid)
                            }
                            val _tmpName: String?
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName)
                            }
                            val _tmpOwner: String?
                            if (_cursor.isNull(_cursorIndexOfOwner)) {
                                _tmpOwner = null
                            } else {
                                _tmpOwner = _cursor.getString(_cursorIndexOfOwner)
                            }
                            val _tmpMembers: String?
                            if (_cursor.isNull(_cursorIndexOfMembers)) {
                                _tmpMembers = null
                            } else {
                                _tmpMembers = _cursor.getString(_cursorIndexOfMembers)
                            }
                            // The converter receives null when the members column is NULL and
                            // decides itself which map to return.
                            val _tmpMembers_1: Map<String, Boolean> =
                                membersConverter.fromString(_tmpMembers)
                            val _tmpNonce: Int
                            _tmpNonce = _cursor.getInt(_cursorIndexOfNonce)
                            val _tmpAvatar: ByteArray?
                            if (_cursor.isNull(_cursorIndexOfAvatar)) {
                                _tmpAvatar = null
                            } else {
                                _tmpAvatar = _cursor.getBlob(_cursorIndexOfAvatar)
                            }
                            val _tmpDeleted: Boolean
                            val _tmp: Int
                            _tmp = _cursor.getInt(_cursorIndexOfDeleted)
                            // Any non-zero value is true: 1 or 2 give true, and 0 gives false.
                            _tmpDeleted = _tmp != 0
                            // gid, name, owner and avatar are forced non-null here, so a row with
                            // NULL in any of them throws NullPointerException and that whole run
                            // fails; the finally block still closes the cursor.
                            _item = GroupInfo(
                                _tmpId,
                                _tmpGid!!,
                                _tmpName!!,
                                _tmpOwner!!,
                                _tmpMembers_1,
                                _tmpNonce,
                                _tmpAvatar!!,
                                _tmpDeleted
                            )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }
            })
    }

    /**
     * Returns the first row whose gid equals the argument, or null. A null gid is bound as NULL,
     * and gid = NULL is never true in SQL, so findByGid(null) always returns null.
     */
    override fun findByGid(gid: String?): GroupInfo? {
        val _sql = "SELECT * FROM group_info WHERE gid = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (gid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, gid)
        }
        // Only the suspending-transaction assertion runs here, not the main-thread check used by
        // insert and update.
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfGid: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "gid")
            val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfOwner: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "owner")
            val _cursorIndexOfMembers: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "members")
            val _cursorIndexOfNonce: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce")
            val _cursorIndexOfAvatar: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar")
            val _cursorIndexOfDeleted: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted")
            val _result: GroupInfo?
            if (_cursor.moveToFirst()) {
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                val _tmpGid: String?
                if (_cursor.isNull(_cursorIndexOfGid)) {
                    _tmpGid = null
                } else {
                    _tmpGid = _cursor.getString(_cursorIndexOfGid)
                }
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                val _tmpOwner: String?
                if (_cursor.isNull(_cursorIndexOfOwner)) {
                    _tmpOwner = null
                } else {
                    _tmpOwner = _cursor.getString(_cursorIndexOfOwner)
                }
                val _tmpMembers: String?
                if (_cursor.isNull(_cursorIndexOfMembers)) {
                    _tmpMembers = null
                } else {
                    _tmpMembers = _cursor.getString(_cursorIndexOfMembers)
                }
                val _tmpMembers_1: Map<String, Boolean> =
                    membersConverter.fromString(_tmpMembers)
                val _tmpNonce: Int
                _tmpNonce = _cursor.getInt(_cursorIndexOfNonce)
                val _tmpAvatar: ByteArray?
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _tmpAvatar = null
                } else {
                    _tmpAvatar = _cursor.getBlob(_cursorIndexOfAvatar)
                }
                val _tmpDeleted: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfDeleted)
                _tmpDeleted = _tmp != 0
                // As in observeGroups, a NULL gid, name, owner or avatar throws here, and the
                // finally block still closes the cursor and releases the statement.
                _result = GroupInfo(
                    _tmpId, _tmpGid!!, _tmpName!!, _tmpOwner!!, _tmpMembers_1, _tmpNonce,
                    _tmpAvatar!!, _tmpDeleted
                )
            } else {
                _result = null
            }
            return _result
        } finally {
            // The cursor is closed before _statement.release(), including when mapping a row throws.
            _cursor.close()
            // Returns the statement to the shared pool; it must not be used after this.
            _statement.release()
        }
    }

    /**
     * gid is bound once here, so the returned LiveData always follows that one gid; it emits null
     * while no row matches, including after the row is removed.
     */
    override fun observeByGid(gid: String?): LiveData<GroupInfo?> {
        val _sql = "SELECT * FROM group_info WHERE gid = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (gid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, gid)
        }
        return __db.invalidationTracker.createLiveData(
            arrayOf("group_info"),
            false,
            object : Callable<GroupInfo?> {

                // Same release-on-finalize pattern as observeGroups, since the bound statement is
                // reused by every run of call().
                @Throws(Exception::class)
                protected fun finalize() {
                    _statement.release()
                }

                @Throws(Exception::class)
                override fun call(): GroupInfo? {
                    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
                    try {
                        val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfGid: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "gid")
                        val _cursorIndexOfName: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfOwner: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "owner")
                        val _cursorIndexOfMembers: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "members")
                        val _cursorIndexOfNonce: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "nonce")
                        val _cursorIndexOfAvatar: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "avatar")
                        val _cursorIndexOfDeleted: Int =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "deleted")
                        val _result: GroupInfo?
                        if (_cursor.moveToFirst()) {
                            val _tmpId: Int
                            _tmpId = _cursor.getInt(_cursorIndexOfId)
                            val _tmpGid: String?
                            if (_cursor.isNull(_cursorIndexOfGid)) {
                                _tmpGid = null
                            } else {
                                _tmpGid = _cursor.getString(_cursorIndexOfGid)
                            }
                            val _tmpName: String?
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName)
                            }
                            val _tmpOwner: String?
                            if (_cursor.isNull(_cursorIndexOfOwner)) {
                                _tmpOwner = null
                            } else {
                                _tmpOwner = _cursor.getString(_cursorIndexOfOwner)
                            }
                            val _tmpMembers: String?
                            if (_cursor.isNull(_cursorIndexOfMembers)) {
                                _tmpMembers = null
                            } else {
                                _tmpMembers = _cursor.getString(_cursorIndexOfMembers)
                            }
                            val _tmpMembers_1: Map<String, Boolean> =
                                membersConverter.fromString(_tmpMembers)
                            val _tmpNonce: Int
                            _tmpNonce = _cursor.getInt(_cursorIndexOfNonce)
                            val _tmpAvatar: ByteArray?
                            if (_cursor.isNull(_cursorIndexOfAvatar)) {
                                _tmpAvatar = null
                            } else {
                                _tmpAvatar = _cursor.getBlob(_cursorIndexOfAvatar)
                            }
                            val _tmpDeleted: Boolean
                            val _tmp: Int
                            _tmp = _cursor.getInt(_cursorIndexOfDeleted)
                            _tmpDeleted = _tmp != 0
                            // A NULL in gid, name, owner or avatar throws here on this run, after
                            // which the finally block closes the cursor.
                            _result = GroupInfo(
                                _tmpId, _tmpGid!!, _tmpName!!, _tmpOwner!!, _tmpMembers_1,
                                _tmpNonce, _tmpAvatar!!, _tmpDeleted
                            )
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }
            })
    }

    /**
     * Emits null both when no row has that gid and when the row's name is NULL, so observers
     * cannot tell the two cases apart.
     */
    override fun observeName(gid: String?): LiveData<String?> {
        val _sql = "SELECT name FROM group_info WHERE gid = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (gid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, gid)
        }
        return __db.invalidationTracker.createLiveData(
            arrayOf("group_info"),
            false,
            object : Callable<String?> {

                @Throws(Exception::class)
                protected fun finalize() {
                    _statement.release()
                }

                @Throws(Exception::class)
                override fun call(): String? {
                    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
                    try {
                        val _result: String?
                        if (_cursor.moveToFirst()) {
                            // Index 0 is name, the only selected column, so no lookup by column
                            // name is needed.
                            if (_cursor.isNull(0)) {
                                _result = null
                            } else {
                                _result = _cursor.getString(0)
                            }
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }
            })
    }

    /**
     * Reads once without observation and, like observeName, returns null both for a missing row
     * and for a NULL avatar.
     */
    override fun getAvatar(gid: String?): ByteArray? {
        val _sql = "SELECT avatar FROM group_info WHERE gid = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        if (gid == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, gid)
        }
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
            val _result: ByteArray?
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null
                } else {
                    _result = _cursor.getBlob(0)
                }
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            // Released after the cursor closes, also when reading the blob throws.
            _statement.release()
        }
    }
}
