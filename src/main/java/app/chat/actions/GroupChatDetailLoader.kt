package app.chat.actions

import app.chat.bridge.GroupNonceTask
import com.galverex.chat.viewmodel.GroupChatDetailViewModel
import fd.f_2
import fd.m0_2

suspend fun groupChatDetailLoader(viewModel: GroupChatDetailViewModel) {
    val gid = viewModel.groupInfo.d()!!.gid
    val nonce = viewModel.groupInfo.d()!!.nonce
    f_2.e(m0_2.b, GroupNonceTask(gid, nonce, null))
}
