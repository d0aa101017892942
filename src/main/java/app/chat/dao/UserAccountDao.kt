/*
 * Declares Room access to userAccount: insert and update replace conflicting rows, and findAccount
 * returns the row whose accountId equals key, or null.
 */
package app.chat.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galverex.chat.model.bean.UserAccount

@Dao
interface UserAccountDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(account: UserAccount)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(account: UserAccount)

    @Query("SELECT * FROM userAccount where accountId = :key")
    fun findAccount(key:String): UserAccount?
}
