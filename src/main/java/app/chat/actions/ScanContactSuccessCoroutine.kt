/*
 * Adds a scanned account as a friend. It runs the add-friend task, inserts or updates the matching
 * contact row, caches the result, retitles any existing conversation and then opens the
 * conversation. Each step runs in that order, with the tasks on Dispatchers.IO. userAccount must
 * be non-null on entry, because it is dereferenced with !! before the later null check.
 */
package app.chat.actions

import android.text.TextUtils
import app.chat.bridge.AddFriendTask
import app.chat.dbtasks.ConversationByKey
import app.chat.dbtasks.ContactsUpdate
import app.chat.dbtasks.ContactByAddress
import app.chat.dbtasks.UpdateConversations
import app.chat.dbtasks.InsertContactLambda
import app.chat.send.ContactCache
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.viewmodel.ScanContactSuccessViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun scanContactSuccessCoroutine(ctx: ScanContactSuccessViewModel) {

    // Because this runs before any local write, an exception here leaves the contact and
    // conversation tables unchanged.
    withContext(Dispatchers.IO, AddFriendTask(ctx.userAccount.value!!.addr,
            ctx.alias.value, ctx.remark.value))

    val account = ctx.userAccount.value ?: return

    // An empty name falls back to addr, so a name of "" makes nickName equal to the address.
    val nickName = if (TextUtils.isEmpty(ctx.userAccount.value?.name)) {
        account.addr
    } else {
        account.name
    }

    // A non-null result is updated in place and written back; null builds a new contact marked as a
    // friend.
    val deleted = withContext(Dispatchers.IO, ContactByAddress(ctx.userAccount.value!!.addr))

    // alias and remark must be non-null in both branches, or !! throws after the add-friend task
    // has already run.
    val contact = if (deleted == null) {
        val savedContact = Contact(account.avatar,
                nickName,
                ctx.alias.value!!,
                ctx.remark.value!!,
                account.addr,
                "",
                false,
                account.balance,
                true)
        withContext(Dispatchers.IO, InsertContactLambda(savedContact))
        savedContact
    } else {
        deleted.isFriend = true
        deleted.avatar = account.avatar
        deleted.alias = ctx.alias.value!!
        deleted.remark = ctx.remark.value!!
        deleted.balance = account.balance
        withContext(Dispatchers.IO, ContactsUpdate(arrayOf(deleted)))
        deleted
    }

    // The cache is refreshed after the write, so later ContactCache.getContact reads, such as the
    // contact detail load, see the friend flag, alias and remark.
    ContactCache.put(account.addr, contact)

    val conversation = withContext(Dispatchers.IO, ConversationByKey(ctx.userAccount.value!!.addr))

    // Only an existing conversation is retitled, and none is created here.
    if (conversation != null) {
        conversation.title = nickName
        withContext(Dispatchers.IO, UpdateConversations(arrayOf(conversation)))
    }
    // Reached on every successful path, whether or not a conversation existed.
    ctx.openConversation()
}

/**
 * The launchable form of scanContactSuccessCoroutine: callers hand it to a coroutine launcher as the body.
 */
class ScanContactSuccessCoroutine(
    private val ctx: ScanContactSuccessViewModel,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scanContactSuccessCoroutine(ctx)
}
