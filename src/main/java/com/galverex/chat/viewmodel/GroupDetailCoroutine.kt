package com.galverex.chat.viewmodel

import app.chat.dbtasks.InsertGroups
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupDetailCoroutine constructor(private val owner: GroupChatDetailViewModel.MuteSwitchListener) {
    /**
     * Saves groupDetail off the main thread, then updates the timestamp once the insert returns.
     */
    suspend fun run() {
        withContext(Dispatchers.IO) {
            withContext(Dispatchers.IO, InsertGroups(arrayOf(owner.viewModel.groupDetail.value!!)))
        }
        owner.viewModel.dismissLoading()
    }
}
