package app.chat.actions

import lanriRio.LanriRio
import com.galverex.chat.viewmodel.RedPacketDetailViewModel
import fd.f_2
import fd.m0_2

suspend fun loadRedPacketStatus(hash: String, viewModel: RedPacketDetailViewModel) {
    f_2.e(m0_2.b) {
        viewModel.sender.i("status:" + LanriRio.redPackStatusByHash(hash))
    }
}
