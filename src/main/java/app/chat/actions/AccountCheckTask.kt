package app.chat.actions

import app.chat.send.QrCodeBitmapGenerator
import com.galverex.chat.R
import com.galverex.chat.viewmodel.AccountManagerViewModel
import fd.f_2
import fd.m0_2

class AccountCheckTask(private val viewModel: AccountManagerViewModel) {
    suspend fun run() {
        val filePath = f_2.e(m0_2.b, QrCodeBitmapGenerator(null))
        // Any non-null path counts as success; null means the import failed.
        if (null != filePath) viewModel.postCount(R.string.str_import_success)
        else viewModel.postCount(R.string.str_import_failed)
    }
}
