/*
 * Edits a group's name through a bound GroupInfo and saves it. An empty name shows a toast.
 * Otherwise a request renames the group on the server, then stores the same object locally before
 * going back.
 */
package com.galverex.chat.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat.dbtasks.UpdateGroups
import com.galverex.chat.R
import com.galverex.chat.model.bean.GroupInfo
import com.melsarix.android.lib.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import binding.BindingAction
import binding.BindingCommand
import app.chat.bridge.ChangeGroupNameTask
import coroutine.launchRequest

class ChangeGroupNameViewModel : BaseViewModel() {

    @JvmField
    val groupInfo = MutableLiveData<GroupInfo>()

    @JvmField
    val saveCommand = BindingCommand<Any>(BindingAction {
        // The safe call makes a null groupInfo count as empty too, so nothing is launched.
        if (TextUtils.isEmpty(groupInfo.value?.name)) {
            showToast(R.string.group_name_is_empty)
            return@BindingAction
        }
        // The apply receiver is the bound GroupInfo, so its gid and current name are sent, and
        // that same edited object is the one written locally.
        groupInfo.value?.apply {
            this@ChangeGroupNameViewModel.viewModelScope
                .launchRequest(
                    {
                        // The server rename runs before the local update, so a failed rename
                        // leaves the stored group unchanged.
                        withContext(
                            Dispatchers.IO,
                            ChangeGroupNameTask(this@apply.gid, this@apply.name, null)
                        )
                        withContext(
                            Dispatchers.IO,
                            UpdateGroups(arrayOf(this@apply), null)
                        )
                        // Reached only when both the rename and the local update finish without
                        // throwing.
                        onBackPressed()
                    },
                    {
                        // A throw from either task lands here, and the screen stays open because
                        // onBackPressed is skipped.
                        showToast(R.string.update_group_name_failed)
                    },
                    { showLoading() },
                    { dismissLoading() })
        }
    })
}
