package app.chat.send

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.chat.dbtasks.GroupDaoHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Group avatars as bitmaps, by group id.
 */
object AvatarCache {

    private val avatars = HashMap<String, Bitmap?>()

    fun put(id: String, bitmap: Bitmap?) {
        avatars[id] = bitmap
    }

    /**
     * The cached bitmap, else the one decoded from the stored group avatar (then cached); null
     * when the group has none.
     */
    suspend fun getAvatar(id: String): Bitmap? {
        if (avatars.containsKey(id)) return avatars[id]
        val data = withContext(Dispatchers.IO) {
            GroupDaoHolder.groupDao.getAvatar(id)
        }
        if (data == null || data.isEmpty()) return null
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        put(id, bitmap)
        return bitmap
    }
}
