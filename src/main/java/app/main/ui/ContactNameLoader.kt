/*
 * Fills a call's name and avatar views for the caller address contactItem.from. It first looks up
 * a stored contact on the IO dispatcher; if there is none, it asks ChatService for an account
 * instead. With either source, it picks a display name and decodes a non-empty avatar byte array
 * into a background drawable, or else falls back to a fixed drawable resource.
 */
package app.main.ui

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.appctx.AppContextHolder
import app.call.CallInfo
import app.chat.bridge.ChatService
import app.chat.dbtasks.ContactByAddress
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.model.bean.UserAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactNameLoader(
    val contactItem: CallInfo,
    val nameView: TextView,
    val avatarView: ImageView,
) {

    /**
     * Call from a coroutine on the main thread: withContext returns to the caller's dispatcher
     * before the views are written.
     */
    suspend fun load() {
        val contact: Contact? = withContext(Dispatchers.IO, ContactByAddress(contactItem.from, null))

        if (contact != null) {
            // TextUtils.isEmpty treats null and empty alike, so alias wins, then nickName, then
            // addr; e.g. alias "" and nickName "Ann" shows Ann.
            nameView.text = if (!TextUtils.isEmpty(contact.alias)) {
                contact.alias
            } else if (!TextUtils.isEmpty(contact.nickName)) {
                contact.nickName
            } else {
                contact.addr
            }

            val avatar = contact.avatar
            if (avatar != null && avatar.size > 0) {
                val bitmap = BitmapFactory.decodeByteArray(avatar, 0, avatar.size)
                val drawable = BitmapDrawable(
                    AppContextHolder.getApplication().resources,
                    bitmap
                )


                avatarView.background = drawable
            } else {
                val drawable = AppContextHolder.getApplication().resources.getDrawable(
                    2131230920,
                    null
                )
                avatarView.background = drawable
            }
        } else {
            // No stored contact: fall back to the account lookup.
            val detail = ChatService.validateSearchId(contactItem.from)
            // These lookups are not wrapped in withContext, so they run on the caller's
            // dispatcher. A null account leaves both views unchanged.
            val account: UserAccount? = ChatService.getAccountDetail(contactItem.from, detail)
            if (account != null) {
                nameView.text = account.name

                val avatar = account.avatar
                if (avatar != null && avatar.size > 0) {
                    val bitmap = BitmapFactory.decodeByteArray(avatar, 0, avatar.size)
                    val drawable = BitmapDrawable(
                        AppContextHolder.getApplication().resources,
                        bitmap
                    )

                    avatarView.background = drawable
                } else {
                    val drawable = AppContextHolder.getApplication().resources.getDrawable(
                        2131230920,
                        null
                    )
                    avatarView.background = drawable
                }
            }

        }
    }
}
