/*
 * Restores unlock-screen state from local storage. It reads the wallet file on the IO dispatcher
 * into walletData and parses it with Moshi into WalletHelper.wallet. It then parses the cached
 * user account from prefs to set the avatar drawable and user name. The wallet parse must succeed,
 * while a null account result just skips the avatar and name updates.
 */
package app.chat.actions

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import app.appctx.AppContextHolder
import app.chat.bridge.ReadCacheData
import app.chat.send.MoshiHolder
import app.chat.send.TypeToken
import com.galverex.chat.R
import com.galverex.chat.model.bean.UserAccount
import com.galverex.chat.model.bean.Wallet
import com.galverex.chat.utils.WalletHelper
import com.galverex.chat.viewmodel.UnLockViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

object UnLockLoadWallet {
    suspend operator fun invoke(viewModel: UnLockViewModel) {

        // Reads the stored wallet data in another coroutine context
        viewModel.walletData.setValue(
            withContext(
                Dispatchers.IO,
                ReadCacheData(
                    WalletHelper.getWalletFilePath(
                        application = AppContextHolder.application
                    ),
                    null
                )
            ) as String?
        )
        // If walletData is null or parses to null, the !! throws, and the account steps below
        // never run.
        WalletHelper.wallet = viewModel.walletData.value?.let {
            MoshiHolder.moshiBuild.adapter<Wallet>(object : TypeToken<Wallet>() {
            }.type).fromJson(it)
        }!!
        // The account JSON comes from the key_user_account preference, and a null parse result
        // skips the run block entirely.
        MoshiHolder.moshiBuild.adapter<UserAccount>(object : TypeToken<UserAccount>() {}.type).fromJson(
            viewModel.prefs.value.getString("key_user_account")
        )?.run {
            val avatarBytes = avatar
            viewModel.avatar.setValue(
                if (avatarBytes != null && avatarBytes.isNotEmpty()) {
                    // Passing the app resources gives the drawable the screen's density; an empty
                    // or missing avatar falls back to the default picture.
                    BitmapDrawable(
                        AppContextHolder.application.resources,
                        BitmapFactory.decodeByteArray(avatarBytes, 0, avatarBytes.size)
                    )
                } else {
                    AppContextHolder.application.resources.getDrawable(
                        R.drawable.ic_pic_default_2,
                        null
                    )
                }
            )
            // name is the parsed account's field, because run makes the account the receiver.
            viewModel.userName.value = name
        }
    }
}

/**
 * The launchable form: callers hand UnLockLoadWallet(viewModel, null) to a coroutine launcher as the body.
 */
fun UnLockLoadWallet(viewModel: UnLockViewModel, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { UnLockLoadWallet(viewModel) }
