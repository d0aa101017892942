/*
 * Compares contacts by address to decide whether they are the same item, and by nickname to decide
 * whether the row must be redrawn.
 */
package com.galverex.chat.ui.activity.groupchat

import androidx.recyclerview.widget.DiffUtil
import com.galverex.chat.model.bean.Contact

class ContactAddressDiffCallback : DiffUtil.ItemCallback<Contact>() {
    override fun areItemsTheSame(oldItem: Contact, newItem: Contact) =
        oldItem.addr == newItem.addr

    override fun areContentsTheSame(oldItem: Contact, newItem: Contact) =
        oldItem.nickName == newItem.nickName
}
