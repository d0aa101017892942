/*
 * Declares Room access to group_info keyed by gid. insert and update abort on a constraint
 * conflict, so the error reaches the caller, and the observe methods return LiveData that follows
 * changes to the table. The gid parameters accept null, which matches no row in SQL.
 */
package app.chat.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galverex.chat.model.bean.GroupInfo

@Dao
interface GroupInfoDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(info: GroupInfo)

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun update(vararg infos: GroupInfo)

    @Query("SELECT * FROM group_info WHERE gid = :gid")
    fun findByGid(gid: String?): GroupInfo?

    @Query("SELECT * FROM group_info WHERE gid = :gid")
    fun observeByGid(gid: String?): LiveData<GroupInfo?>

    @Query("SELECT * FROM group_info")
    fun observeGroups(): LiveData<List<GroupInfo>>

    @Query("SELECT name FROM group_info WHERE gid = :gid")
    fun observeName(gid: String?): LiveData<String?>

    @Query("SELECT avatar FROM group_info WHERE gid = :gid")
    fun getAvatar(gid: String?): ByteArray?
}
