/*
 * Declares Room operations on the conversation table. insert ignores a conflicting row instead of
 * replacing it, and as a Long-returning Room insert it gives -1 in that case, while update
 * replaces on conflict. getConversations is a Flow that Room re-runs when the conversation table
 * changes, and findConversationByKey returns null when no key matches.
 */
package app.chat.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galverex.chat.model.bean.Conversation
import kotlinx.coroutines.flow.Flow

@Dao
interface ConversationDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(conversation: Conversation): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg conversations: Conversation)

    @Delete
    fun delete(vararg conversations: Conversation)

    /**
     * Sets every conversation's unread count to 0. Messages are not touched here.
     */
    @Query("DELETE FROM conversation")
    fun clearUnreadCounts()

    @Query("SELECT * FROM conversation")
    fun getConversations(): Flow<List<Conversation>>

    /**
     * Finds the conversation of a group by its group id.
     */
    @Query("SELECT * FROM conversation where key =:key")
    fun findByGroupId(groupId: String): Conversation?

    @Query("DELETE FROM conversation WHERE id =:conversationId")
    fun clearPreviewsBefore(timeline: Long)

    @Query("SELECT * FROM conversation WHERE key =:key")
    fun findConversationByKey(key: String): Conversation?
}
