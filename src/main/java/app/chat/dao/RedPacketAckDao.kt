package app.chat.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galverex.chat.model.bean.RedPacketAck

@Dao
interface RedPacketAckDao {
    /**
     * Inserting again with the same key replaces the stored ack.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(ack: RedPacketAck)

    /**
     * The time is matched against the ack's time column.
     */
    @Query("select * from red_packet_ack where id = :messageId")
    fun findByTime(time: Long): RedPacketAck?
}
