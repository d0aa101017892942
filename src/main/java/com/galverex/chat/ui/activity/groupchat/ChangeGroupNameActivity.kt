/*
 * Screen for renaming a group. It copies the group info passed in the intent into the view model
 * and sets the screen's title text.
 */
package com.galverex.chat.ui.activity.groupchat

import androidx.activity.viewModels
import com.galverex.chat.R
import com.galverex.chat.viewmodel.ChangeGroupNameViewModel
import app.binding.AbstractViewBinding
import ui.BaseActivity

class ChangeGroupNameActivity : BaseActivity<ChangeGroupNameViewModel, AbstractViewBinding>(R.layout.activity_change_group_name) {

    @get:JvmName("viewModelByDelegate")
    private val viewModel: ChangeGroupNameViewModel by viewModels()

    override fun getViewModel() = viewModel

    override fun getBindingVariable(): Int {
        return 2
    }

    override fun getStatusBarMode(): Int {
        return styleWhite
    }

    override fun initData() {
        // postValue sets the LiveData asynchronously and posts null if the "group_info" extra is
        // absent.
        viewModel.groupInfo.postValue(intent.getParcelableExtra("group_info"))
    }

    override fun initView() {
        viewModel.text.set(getString(R.string.app_amend_group_name))
    }

    override fun initListener() {

    }
}
