package app.chat.actions

import app.appctx.AppContextHolder
import lanriRio.LanriRio
import com.galverex.chat.R
import com.galverex.chat.viewmodel.SendRedPacketViewModel
import fd.f_2
import fd.m0_2

class BalanceLoader(
    private val viewModel: SendRedPacketViewModel,
    private val usdtAddress: String
) {
    suspend fun load() {
        f_2.e(m0_2.b) {
            viewModel.usdtBalance = LanriRio.usdtBalance(usdtAddress)
        }
        // Runs after the balance is fetched, so the label shows the new value appended to
        // usdt_bal.
        viewModel.balanceText.value =
            AppContextHolder.getApplication().getString(R.string.usdt_bal) + viewModel.usdtBalance
    }
}
