package com.galverex.chat.viewmodel

import actions.GroupItem
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import com.galverex.chat.BR
import com.galverex.chat.R
import com.melsarix.android.lib.base.BaseViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.collections.AsyncDiffObservableList

class GroupListViewModel : BaseViewModel() {
    @JvmField
    val groupItems: AsyncDiffObservableList<GroupItem> =
        AsyncDiffObservableList(AsyncDifferConfig.Builder(DiffCallback()).build())
    @JvmField
    val itemBinding: ItemBinding<GroupItem> =
        ItemBinding.of(BR.item, R.layout.item_group)

    class DiffCallback : DiffUtil.ItemCallback<GroupItem>() {
        // A row's identity is groupInfo.id alone. A change to gid, members, name, nonce, owner or
        // avatar redraws the existing row rather than replacing it.
        override fun areItemsTheSame(oldItem: GroupItem, newItem: GroupItem): Boolean =
            oldItem.groupInfo.id == newItem.groupInfo.id


        override fun areContentsTheSame(oldItem: GroupItem, newItem: GroupItem): Boolean {
            // Every field shown on the row must be listed here, or a change to it will not refresh
            // the row.
            return oldItem.groupInfo.gid == newItem.groupInfo.gid
                    && oldItem.groupInfo.members == newItem.groupInfo.members
                    && oldItem.groupInfo.name == newItem.groupInfo.name
                    && oldItem.groupInfo.nonce == newItem.groupInfo.nonce
                    && oldItem.groupInfo.owner == newItem.groupInfo.owner
                    && oldItem.groupInfo.avatar.contentEquals(newItem.groupInfo.avatar)
        }

    }
}
