/*
 * Loads the contact for an address from ContactCache into a ContactDetailViewModel's observable
 * fields, turning its avatar bytes into a drawable. It then launches LoadAccountInfoLambda on the
 * view model's scope, with PrintStackTraceLambda as the error handler. The wrapper class lets a
 * coroutine launcher run the same body.
 */
package app.chat.actions

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.appctx.AppContextHolder
import coroutine.CoroutineLauncher
import app.chat.send.ContactCache
import com.galverex.chat.R
import com.galverex.chat.viewmodel.ContactDetailViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun contactDetailLoadCoroutine(viewModel: ContactDetailViewModel, address: String) {
    viewModel.contact.value = ContactCache.getContact(address)

    val contact = viewModel.contact.value

    if (contact != null) {
        viewModel.subtitleState.value = contact.nickName
        viewModel.nickname.value = contact.alias
        viewModel.remark.value = contact.remark
        // The subtitle falls back from nickName to alias to addr: with an empty nickName and an
        // alias of "Bob" it shows "Bob", and with both empty it shows addr.
        when {
            TextUtils.isEmpty(contact.nickName) && TextUtils.isEmpty(contact.alias) -> {
                viewModel.subtitleState.value = contact.addr
            }
            TextUtils.isEmpty(contact.nickName) -> {
                viewModel.subtitleState.value = contact.alias
            }
        }
        // A null avatar leaves both avatar and defaultAvatar unchanged, while an empty array sets
        // avatar to the default_avatar resource but keeps the old defaultAvatar.
        if (contact.avatar != null) {
            if (contact.avatar!!.isNotEmpty()) {
                viewModel.defaultAvatar = contact.avatar!!
            }

            viewModel.avatar.value = if (contact.avatar != null && contact.avatar!!.isNotEmpty()) {
                val avatarImage = BitmapFactory.decodeByteArray(contact.avatar!!, 0, contact.avatar!!.size)
                BitmapDrawable(AppContextHolder.getApplication().resources, avatarImage)
            } else {
                AppContextHolder.getApplication().resources.getDrawable(R.drawable.default_avatar, null)
            }
        }
    }

    // This launch happens whether or not a contact was found in the cache.
    CoroutineLauncher.launch(viewModel.viewModelScope, LoadAccountInfoLambda(viewModel), PrintStackTraceLambda)
}

/**
 * The launchable form of contactDetailLoadCoroutine: callers hand it to a coroutine launcher as the body.
 */
class ContactDetailLoadCoroutine(
    private val viewModel: ContactDetailViewModel,
    private val address: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = contactDetailLoadCoroutine(viewModel, address)
}
