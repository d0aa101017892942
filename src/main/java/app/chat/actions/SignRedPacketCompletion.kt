package app.chat.actions

import com.galverex.chat.viewmodel.SendRedPacketViewModel

/**
 * Runs after signing, whether it succeeded or failed: hides the loading indicator that
 * SignRedPacketCoroutine showed through showLoading (SendRedPacketDismissAction).
 */
internal class SignRedPacketCompletion(viewModel: SendRedPacketViewModel) :
    () -> Unit by SendRedPacketDismissAction(viewModel)
