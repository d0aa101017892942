package app.chat.actions

import android.text.TextUtils
import com.galverex.chat.viewmodel.ScanContactSuccessViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Follow-up of LoadScanContactAccount: shows the loaded account on the screen. The name falls
 * back to the address when the account has none; without an account nothing changes.
 */
class ScanContactCountdown(
    private val viewModel: ScanContactSuccessViewModel,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val account = viewModel.userAccount.value ?: return
        viewModel.addressText.value = account.addr
        viewModel.name.value = if (TextUtils.isEmpty(account.name)) account.addr else account.name
    }
}
