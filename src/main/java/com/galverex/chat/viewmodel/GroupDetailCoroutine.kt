package com.galverex.chat.viewmodel

import app.chat.dbtasks.UpdateGroups
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupDetailCoroutine constructor(private val owner: GroupChatDetailViewModel.MuteSwitchListener) {
    /**
     * Saves groupDetail off the main thread, then updates the timestamp once the update returns.
     */
    suspend fun run() {
        withContext(Dispatchers.IO) {
            withContext(Dispatchers.IO, UpdateGroups(arrayOf(owner.viewModel.groupDetail.value!!)))
        }
        owner.viewModel.dismissLoading()
    }
}
