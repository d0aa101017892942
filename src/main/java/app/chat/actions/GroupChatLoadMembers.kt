/*
 * Fills the removal screen's contact list from the group's member addresses, looking each one up
 * in the contact cache with its selection cleared.
 */
package app.chat.actions

import app.chat.send.ContactCache
import com.galverex.chat.viewmodel.GroupChatRemoveMemberViewModel

object GroupChatLoadMembers {
    suspend operator fun invoke(viewModel: GroupChatRemoveMemberViewModel) {
        val chatMembers = viewModel.groupChat.members.keys.toList()
        for (member in chatMembers) {
            val contact = ContactCache.getContact(member)
            contact.isSelected = false
            viewModel.contacts.add(contact)
        }
        // Resets the removal result so observers start from an empty value.
        viewModel.removeSuccessEvent.value = null
    }
}
