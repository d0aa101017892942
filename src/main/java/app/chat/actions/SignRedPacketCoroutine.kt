/*
 * Builds a signed red packet. It shows loading, reads the wallet key from the wallet file on the
 * IO dispatcher and stamps the send time on the view model. It then converts the typed USDT amount
 * to hundredths, signs it with the token and recipient, and stores the result in signedRedPacket.
 */
package app.chat.actions

import app.appctx.AppContextHolder
import app.chat.bridge.RunInIoContext
import lanriRio.LanriRio
import com.galverex.chat.utils.WalletHelper
import com.galverex.chat.viewmodel.SendRedPacketViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SignRedPacketCoroutine(
    private val viewModel: SendRedPacketViewModel,
    private val token: String
) {
    suspend fun run() {
        viewModel.showLoading()
        val walletFile = WalletHelper.getWalletFilePath(AppContextHolder.getApplication())
        val walletKey = withContext(Dispatchers.IO, RunInIoContext(walletFile)) as String
        // The same timestamp is kept on the view model and passed into the signature, so both
        // carry one value.
        viewModel.sendPacketTime = System.currentTimeMillis()
        println("sign:===========id:${viewModel.to}")
        println("sign:===========sendPacketTime:${viewModel.sendPacketTime}")
        // A null formatUsdt, or text that is not a number, throws here, before anything is signed.
        val usdt = viewModel.formatUsdt.value!!.toDouble()
        // Amount in hundredths, rounded to the nearest: 12.34 becomes 1234, and 1.15 becomes 115 (1.15 * 100 is 114.99...).
        val amount = Math.round(usdt * 100)
        println("sign:===========usdt.value!!.toLong():$amount")
        val signed = LanriRio.signRedPack(
            walletKey, token, viewModel.to, viewModel.sendPacketTime, amount
        )
        viewModel.signedRedPacket.value = signed
    }
}

/**
 * The launchable form: callers hand SignRedPacketCoroutine(viewModel, token, null) to a coroutine launcher as the body.
 */
fun SignRedPacketCoroutine(viewModel: SendRedPacketViewModel, token: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { SignRedPacketCoroutine(viewModel, token).run() }
