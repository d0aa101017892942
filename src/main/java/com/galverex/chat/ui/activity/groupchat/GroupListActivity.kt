/*
 * Lists the chat groups that the current wallet belongs to, fed live from the group DAO. Each time
 * the observed rows change, they are filtered and wrapped as GroupChatItem entries, then pushed
 * into the view model's groupItems.
 */
package com.galverex.chat.ui.activity.groupchat

import androidx.activity.viewModels
import app.binding.BaseBinding
import com.galverex.chat.R
import com.galverex.chat.utils.WalletHelper
import com.galverex.chat.viewmodel.GroupListViewModel
import app.chat.dbtasks.GroupDaoHolder
import app.chat.actions.GroupChatItem
import ui.BaseActivity

class GroupListActivity : BaseActivity<GroupListViewModel, BaseBinding>(
    layoutResId = R.layout.activity_goup_list
) {
    @get:JvmName("viewModelByDelegate")
    private val viewModel: GroupListViewModel by viewModels()

    override fun getViewModel() = viewModel

    override fun getStatusBarMode() = styleGray

    override fun initData() {
        val groupDao = GroupDaoHolder.groupDao
        // If rows is null, the safe calls pass null to update instead of an empty list.
        groupDao.observeGroups().observe(this) { rows ->
            // Only groups that are not deleted and that the current wallet (owner or member) belongs to
            viewModel.groupItems.update(
                rows?.filter { group ->
                    val members = group.members.keys.toMutableList().apply {
                        // The owner is put first so that a wallet owning the group matches even
                        // when it is not among the member keys; for example, owner A with members
                        // {B} gives [A, B].
                        add(0, group.owner)
                    }
                    !group.deleted && members.contains(WalletHelper.getWalletAddress())
                }?.let { groups ->
                    groups.map {
                        GroupChatItem(viewModel, it)
                    }.toList()
                }
            )
        }
    }

    override fun initView() {
        viewModel.text.set(getString(R.string.group_list))
    }

    override fun initListener() {
    }

    override fun getBindingVariable() = 2
}
