/*
 * Refreshes a contact from the chat service: it fetches the account detail for the view model's
 * address, copies a changed name, a changed avatar and the balance into the contact, caches and
 * stores it on the IO dispatcher, then sets the avatar drawable.
 */
package app.chat.actions

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import app.appctx.AppContextHolder
import app.chat.bridge.ChatService
import app.chat.dbtasks.ContactsUpdate
import app.chat.send.ContactCache
import app.chat.util.requireValue
import com.galverex.chat.R
import com.galverex.chat.viewmodel.ContactDetailViewModel
import java.util.Arrays
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class LoadAccountInfoLambda(
    private val viewModel: ContactDetailViewModel,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    /**
     * Lets this object serve as a suspend function taking a scope; the scope itself is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        val uid = ChatService.validateSearchId(viewModel.address.requireValue("uid.value!!"))

        // A null detail returns before any field, cache or store is touched.
        val account = ChatService.getAccountDetail(viewModel.address.requireValue("uid.value!!"), uid) ?: return

        if (!TextUtils.isEmpty(account.name) && account.name != viewModel.contact.value?.nickName) {
            viewModel.contact.value?.nickName = account.name
        }
        val oldAvatar = viewModel.contact.value?.avatar
        // Arrays.equals compares contents, so an identical avatar held in a new array is not
        // reassigned.
        if (!Arrays.equals(account.avatar, oldAvatar)) {
            viewModel.contact.value?.avatar = account.avatar
        }
        // The balance is always copied; !! throws if the contact is unset.
        viewModel.contact.value!!.balance = account.balance
        ContactCache.putContact(viewModel.address.requireValue("uid.value!!"), viewModel.contact.requireValue("contact.value!!"))
        val contacts = viewModel.contact.requireValue("contact.value!!")
        withContext(Dispatchers.IO, ContactsUpdate(arrayOf(contacts)))

        // Example: a 0-byte avatar shows the default icon, while any other length is decoded into
        // a bitmap.
        if (account.avatar.size != 0) {
            if (account.avatar.size > 0) {
                viewModel.defaultAvatar = account.avatar
            }
            val bitmap = BitmapFactory.decodeByteArray(account.avatar, 0, account.avatar.size)
            viewModel.avatar.value = BitmapDrawable(AppContextHolder.application.resources, bitmap)
        } else {
            viewModel.avatar.value = AppContextHolder.application.resources.getDrawable(R.drawable.icon_default_avatar, null)
        }
    }
}
