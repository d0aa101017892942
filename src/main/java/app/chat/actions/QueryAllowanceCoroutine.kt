package app.chat.actions

import lanriRio.LanriRio
import com.galverex.chat.viewmodel.SendRedPacketViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QueryAllowanceCoroutine(
    private val viewModel: SendRedPacketViewModel
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val allowance = LanriRio.queryAllowance()
            // postValue because this runs off the main thread; any nonzero allowance counts as
            // true.
            viewModel.allowance.postValue(allowance != 0L)
        }
    }
}
