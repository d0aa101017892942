/*
 * Matches contacts by id; a row is redrawn when the nickname, the balance or the selection state
 * changes, and every other field is ignored.
 */
package com.galverex.chat.ui.activity.groupchat

import androidx.recyclerview.widget.DiffUtil
import com.galverex.chat.model.bean.Contact

class ContactBalanceDiffCallback : DiffUtil.ItemCallback<Contact>() {
    override fun areItemsTheSame(oldItem: Contact, newItem: Contact) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Contact, newItem: Contact) =
        oldItem.nickName == newItem.nickName &&
                oldItem.balance == newItem.balance &&
                oldItem.isSelected == newItem.isSelected
}
