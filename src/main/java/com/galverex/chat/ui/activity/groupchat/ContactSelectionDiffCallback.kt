/*
 * Matches contacts by id; a row is redrawn only when the nickname or the selection state changes,
 * so a change in balance alone leaves it untouched.
 */
package com.galverex.chat.ui.activity.groupchat

import androidx.recyclerview.widget.DiffUtil
import com.galverex.chat.model.bean.Contact

class ContactSelectionDiffCallback : DiffUtil.ItemCallback<Contact>() {
    override fun areItemsTheSame(oldItem: Contact, newItem: Contact) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Contact, newItem: Contact) =
        oldItem.nickName == newItem.nickName &&
                oldItem.isSelected == newItem.isSelected
}
