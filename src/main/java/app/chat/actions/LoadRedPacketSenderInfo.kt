package app.chat.actions

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import app.appctx.AppContextHolder
import app.chat.dbtasks.DeleteContactLambda
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.viewmodel.RedPacketDetailViewModel
import fd.f_2
import fd.m0_2

suspend fun loadRedPacketSenderInfo(viewModel: RedPacketDetailViewModel, sender: String) {
    f_2.e(m0_2.b) {
        val contact = f_2.e(
            m0_2.b,
            DeleteContactLambda(sender, null)
        ) as Contact?
        val avatar = contact?.avatar
        if (contact != null && avatar != null && avatar.isNotEmpty()) {
            viewModel.avatar.i(
                BitmapDrawable(
                    AppContextHolder.getApplication().resources,
                    BitmapFactory.decodeByteArray(avatar, 0, avatar.size)
                )
            )
        } else {
            viewModel.avatar.i(AppContextHolder.getApplication().getDrawable(R.drawable.ic_default_avatar))
        }
        // Show the nickname, falling back to the alias and then to the address
        viewModel.amount.i(contact?.nickName)
        if (TextUtils.isEmpty(contact?.nickName) && TextUtils.isEmpty(contact?.alias)) {
            viewModel.amount.i(contact?.addr)
        } else if (TextUtils.isEmpty(contact?.nickName)) {
            viewModel.amount.i(contact?.alias)
        }
    }
}
