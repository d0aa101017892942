package converter

import androidx.room.TypeConverter
import app.chat.send.MoshiHolder
import com.squareup.moshi.Types

/**
 * Reads the group members column back into its map. The column holds the JSON object that
 * json.JsonUtil writes for the map ({"addr": true, ...}); NULL reads as no members.
 * classId is the number the code base constructs it with; it selects nothing.
 */
class MembersConverter(@Suppress("UNUSED_PARAMETER") classId: Int = 0) {
    private val adapter = MoshiHolder.moshi.adapter<Map<String, Boolean>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Boolean::class.javaObjectType)
    )

    @TypeConverter
    fun fromString(value: String?): Map<String, Boolean> {
        if (value == null) return HashMap()
        return adapter.fromJson(value) ?: HashMap()
    }
}
