/*
 * Fills the incoming-call overlay's name and avatar for the service's caller address. It first
 * looks for a saved contact. If none is found, it asks ChatService for account details. When that
 * also returns null, both views stay as they were. Avatar bytes become a bitmap background, and
 * missing or empty bytes fall back to the default header drawable. Because the view writes happen
 * after withContext returns, load must run in a coroutine on the main thread.
 */
package app.floating

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.appctx.AppContextHolder
import app.chat.bridge.ChatService
import app.chat.dbtasks.ContactByAddress
import com.galverex.chat.R
import com.galverex.chat.service.RingFloatingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CallerInfoLoader(
    private val service: RingFloatingService,
    private val nameView: TextView,
    private val avatarView: ImageView
) {
    suspend fun load() {
        val caller = service.callerAddress
        // The lookup runs on the background dispatcher and yields a Contact?, with
        // null meaning no contact.
        val contact = withContext(Dispatchers.IO, ContactByAddress(caller, null))
        if (contact != null) {
            // The alias wins, then the nickname, then the address: with an empty alias and
            // nickname "Ann", the view shows "Ann".
            val displayName = if (!TextUtils.isEmpty(contact.alias)) contact.alias
            else if (!TextUtils.isEmpty(contact.nickName)) contact.nickName
            else contact.addr
            nameView.text = displayName

            val bytes = contact.avatar
            // An empty array counts as no avatar, so decoding is only tried on non-empty bytes.
            if (bytes != null && bytes.isNotEmpty()) {
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                val drawable = BitmapDrawable(AppContextHolder.getApplication().resources, bitmap)
                avatarView.background = drawable
            } else {
                val drawable = AppContextHolder.getApplication().resources.getDrawable(R.drawable.img_default_header, null)
                avatarView.background = drawable
            }
        } else {
            // The account type found for the address selects the detail lookup; unlike the contact
            // query, both calls run on the caller's dispatcher.
            val accountType = ChatService.validateSearchId(service.callerAddress)
            val accountResult = ChatService.getAccountDetail(service.callerAddress, accountType)
            if (accountResult != null) {
                nameView.text = accountResult.name
                val avatar = accountResult.avatar
                if (avatar != null && avatar.isNotEmpty()) {
                    val bitmap = BitmapFactory.decodeByteArray(avatar, 0, avatar.size)
                    val drawable = BitmapDrawable(AppContextHolder.getApplication().resources, bitmap)
                    avatarView.background = drawable
                } else {
                    val drawable = AppContextHolder.getApplication().resources.getDrawable(R.drawable.img_default_header, null)
                    avatarView.background = drawable
                }
            }
        }
    }
}
