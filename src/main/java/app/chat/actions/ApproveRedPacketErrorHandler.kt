package app.chat.actions

import com.galverex.chat.viewmodel.SendRedPacketViewModel

/**
 * A failed approval shows the fixed red packet error toast (SendRedPacketErrorAction) and then
 * refreshes the timestamp, as the completion step does.
 */
internal class ApproveRedPacketErrorHandler(private val viewModel: SendRedPacketViewModel) : (Throwable) -> Unit {
    private val errorAction = SendRedPacketErrorAction(viewModel)

    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        errorAction(throwable)
        viewModel.dismissLoading()
    }
}
