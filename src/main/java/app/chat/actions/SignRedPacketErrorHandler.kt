package app.chat.actions

import com.galverex.chat.viewmodel.SendRedPacketViewModel

/**
 * A failed signature is reported like a failed send: toast, stack trace, then the timestamp
 * refresh (SendRedPacketErrorHandler).
 */
internal class SignRedPacketErrorHandler(viewModel: SendRedPacketViewModel) :
    (Throwable) -> Unit by SendRedPacketErrorHandler(viewModel)
