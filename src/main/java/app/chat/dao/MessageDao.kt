/*
 * Declares Room operations on the message table: lookup by id, counts and paged reads by
 * conversation_id, status updates and bulk deletes. insert replaces a conflicting row and returns
 * its row id, and observePage returns a Flow that Room re-queries when the message table changes.
 */
package app.chat.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galverex.chat.model.bean.Message
import kotlinx.coroutines.flow.Flow

@Dao
interface MessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: Message): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg messages: Message)

    @Delete
    fun delete(vararg messages: Message)

    @Query("DELETE FROM message WHERE id =:messageId")
    fun deleteBefore(time: Long)

    @Query("DELETE from message where conversation_id = :conversationId")
    fun markRead(conversationId: Long)

    @Query("DELETE FROM message")
    fun markAllRead()

    @Query("SELECT * from message where id = :messageId")
    fun findById(messageId: Long): Message?

    @Query("SELECT * from message where conversation_id = :conversationId")
    fun getBefore(time: Long): List<Message>


    /**
     * Pages run newest first by `_id`; for example, limit 20 with offset 40 returns the 41st to
     * 60th newest rows of that conversation.
     */
    @Query("select * from message where conversation_id = :conversationId order by `_id` desc limit :limit offset :offset")
    fun findPage(conversationId: Long, offset: Int, limit: Int): List<Message>

    @Query("select count(*) from message where conversation_id =:conversationId")
    fun countUnread(conversationId: Long): Int

    /**
     * status is the first parameter and the time is the second.
     */
    @Query("update message set status =:status where id =:messageId")
    fun updateStatus(status: Int, time: Long)

    /**
     * limit 0,:limit is SQLite's offset-then-count form, so this always starts at the newest row;
     * ties on `_id` fall back to id descending.
     */
    @Query("select * from message where conversation_id = :conversationId order by `_id` desc,`id` desc limit 0,:limit")
    fun observePage(conversationId: Long, limit: Int): Flow<List<Message>>

    @Query("delete from message where id < (select min(id) from message m group by m.conversation_id)")
    fun deleteAll()
}
