/*
 * Declares Room access to the contact table: insert and update replace rows on conflict, lookups
 * return null when nothing matches, and the observe methods return LiveData that re-runs when the
 * table changes. findContact matches the account column, while the other single-contact lookups
 * match uid.
 */
package app.chat.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.model.bean.NameTuple

@Dao
interface ContactDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(contact: Contact)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg contacts: Contact)

    @Delete
    fun delete(vararg contacts: Contact)

    @Query("SELECT * from contact")
    fun getContacts(): List<Contact>

    @Query("SELECT * from contact")

    fun observeContacts(): LiveData<List<Contact>>

    /**
     * Null means either that no contact has this uid or that its avatar is NULL.
     */
    @Query("SELECT avatar from contact where uid = :id")
    fun getAvatar(id: String): ByteArray?

    @Query("SELECT * from contact where account = :id")
    fun findContact(id: String): Contact?

    @Query("SELECT * from contact where uid = :id")
    fun findNameTuple(id: String): NameTuple?


    @Query("SELECT * from contact where uid = :id")
    fun observeContact(id: String): LiveData<Contact>
}
