/*
 * Holds the group list for a RecyclerView bound through binding-collection-adapter: groupItems
 * works out the changes between old and new lists with DiffCallback, off the main thread, and
 * itemBinding binds each GroupChatItem to item_group through BR.item.
 */
package com.galverex.chat.viewmodel

import app.chat.actions.GroupChatItem
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import com.galverex.chat.BR
import com.galverex.chat.R
import com.melsarix.android.lib.base.BaseViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.collections.AsyncDiffObservableList

class GroupListViewModel : BaseViewModel() {
    @JvmField
    val groupItems: AsyncDiffObservableList<GroupChatItem> =
        AsyncDiffObservableList(AsyncDifferConfig.Builder(DiffCallback()).build())
    @JvmField
    val itemBinding: ItemBinding<GroupChatItem> =
        ItemBinding.of(BR.item, R.layout.item_group)

    class DiffCallback : DiffUtil.ItemCallback<GroupChatItem>() {
        // Identity is groupInfo.id alone, so a group whose id is unchanged is updated in place
        // rather than removed and inserted.
        override fun areItemsTheSame(oldItem: GroupChatItem, newItem: GroupChatItem): Boolean =
            oldItem.groupInfo.id == newItem.groupInfo.id


        // DiffUtil only calls this for pairs that areItemsTheSame matched. avatar is compared with
        // contentEquals because == on a Kotlin array compares references, so a reloaded but
        // identical avatar does not cause a rebind.
        override fun areContentsTheSame(oldItem: GroupChatItem, newItem: GroupChatItem): Boolean {
            return oldItem.groupInfo.gid == newItem.groupInfo.gid
                    && oldItem.groupInfo.members == newItem.groupInfo.members
                    && oldItem.groupInfo.name == newItem.groupInfo.name
                    && oldItem.groupInfo.nonce == newItem.groupInfo.nonce
                    && oldItem.groupInfo.owner == newItem.groupInfo.owner
                    && oldItem.groupInfo.avatar.contentEquals(newItem.groupInfo.avatar)
        }

    }
}
