package com.galverex.chat.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat.dbtasks.InsertGroups
import com.galverex.chat.R
import com.galverex.chat.model.bean.GroupInfo
import com.melsarix.android.lib.base.BaseViewModel
import fd.AppDispatchers
import fd.CoroutineRunner
import kb.BindingAction
import kb.BindingCommand
import app.chat.bridge.ChangeGroupNameTask
import coroutine.launchRequest

class ChangeGroupNameViewModel : BaseViewModel() {

    @JvmField
    val groupInfo = MutableLiveData<GroupInfo>()

    @JvmField
    val saveCommand = BindingCommand<Any>(BindingAction {
        // A null groupInfo also counts as an empty name and is rejected here.
        if (TextUtils.isEmpty(groupInfo.value?.name)) {
            showToast(R.string.group_name_is_empty)
            return@BindingAction
        }
        groupInfo.value?.apply {
            this@ChangeGroupNameViewModel.viewModelScope
                .launchRequest(
                    {
                        // The server rename runs before the local insert, so a failed rename
                        // leaves the stored group unchanged.
                        CoroutineRunner.withContext(
                            AppDispatchers.io,
                            ChangeGroupNameTask(this@apply.gid, this@apply.name, null)
                        )
                        CoroutineRunner.withContext(
                            AppDispatchers.io,
                            InsertGroups(arrayOf(this@apply), null)
                        )
                        // Reached only when both the rename and the local insert finish without
                        // throwing.
                        onBackPressed()
                    },
                    {
                        showToast(R.string.update_group_name_failed)
                    },
                    { showLoading() },
                    { dismissLoading() })
        }
    })
}
