package app.chat.send

import com.galverex.chat.model.bean.UserAccount
import com.galverex.chat.utils.AvatarAdapter
import com.squareup.moshi.Moshi
import okio.Buffer
import java.io.ByteArrayInputStream

/**
 * Builds a JSON adapter for UserAccount with AvatarAdapter's annotated methods registered, then
 * decodes the bytes as one UserAccount.
 */
object UserAccountParser {
    @JvmStatic
    fun parseUserAccount(userAccountBytes: ByteArray): UserAccount? {
        val builder = Moshi.Builder()
        val adapter = AvatarAdapter()
        // Registers the @ToJson/@FromJson methods of AvatarAdapter and its superclasses; an
        // adapter class with no annotated methods is an error, not a no-op.
        builder.add(adapter)
        // A new adapter is built on each call; nothing is cached between parses.
        val userAccountAdapter = builder.build().adapter(UserAccount::class.java)
        val buffer = Buffer()
        buffer.readFrom(ByteArrayInputStream(userAccountBytes))
        // The nullable cast lets a null result pass through instead of throwing.
        return userAccountAdapter.fromJson(buffer) as UserAccount?
    }
}
