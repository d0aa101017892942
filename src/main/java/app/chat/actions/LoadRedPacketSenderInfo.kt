/*
 * Looks up the contact for a red packet's sender address and posts that contact's avatar and
 * display name into the detail view model. All of this work runs on the IO dispatcher, so the
 * results reach the view model through postValue. The avatar goes into avatar and the name goes
 * into amount. The class wraps the function so a coroutine launcher can take it as its body.
 */
package app.chat.actions

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import app.appctx.AppContextHolder
import app.chat.dbtasks.ContactByAddress
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.viewmodel.RedPacketDetailViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun loadRedPacketSenderInfo(viewModel: RedPacketDetailViewModel, sender: String) {
    withContext(Dispatchers.IO) {
        // The ContactByAddress task is the block here, and its result is cast to a nullable
        // Contact, so a contact that is not found takes every fallback branch below.
        val contact = withContext(
            Dispatchers.IO,
            ContactByAddress(sender, null)
        ) as Contact?
        val avatar = contact?.avatar
        // A null or empty avatar byte array gets the default avatar drawable instead of a decoded
        // bitmap.
        if (contact != null && avatar != null && avatar.isNotEmpty()) {
            viewModel.avatar.postValue(
                BitmapDrawable(
                    AppContextHolder.getApplication().resources,
                    BitmapFactory.decodeByteArray(avatar, 0, avatar.size)
                )
            )
        } else {
            viewModel.avatar.postValue(AppContextHolder.getApplication().getDrawable(R.drawable.ic_default_avatar))
        }
        // Show the nickname, falling back to the alias and then to the address
        viewModel.amount.postValue(contact?.nickName)
        // The nickname is posted first, and a post made here replaces it. For example, an empty
        // nickname with the alias "bob" posts the empty name and then "bob". With no contact at
        // all, both posts are null.
        if (TextUtils.isEmpty(contact?.nickName) && TextUtils.isEmpty(contact?.alias)) {
            viewModel.amount.postValue(contact?.addr)
        } else if (TextUtils.isEmpty(contact?.nickName)) {
            viewModel.amount.postValue(contact?.alias)
        }
    }
}

/**
 * The launchable form of loadRedPacketSenderInfo: callers hand it to a coroutine launcher as the body.
 */
class LoadRedPacketSenderInfo(
    private val viewModel: RedPacketDetailViewModel,
    private val sender: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadRedPacketSenderInfo(viewModel, sender)
}
