/*
 * A list item for one bound address whose two binding commands post a Recipient event with that
 * address on the default EventBus, with the flag false from disableAction and true from
 * enableAction.
 */
package app.chat.actions

import app.call.Recipient
import com.galverex.chat.model.bean.BindingAddress
import com.galverex.chat.viewmodel.ContactListViewModel
import org.greenrobot.eventbus.EventBus
import ui.BaseViewModelHolder
import binding.BindingAction
import binding.BindingCommand

class ContactAddressItem(contactListViewModel: ContactListViewModel, @JvmField val bindingAddress: BindingAddress) : BaseViewModelHolder<ContactListViewModel>(contactListViewModel) {
    @JvmField
    val disableAction =
        BindingCommand<Any>(
            BindingAction {
                EventBus.getDefault().post(Recipient(bindingAddress.address, false))
            }
        )
    @JvmField
    val enableAction =
        BindingCommand<Any>(
            BindingAction {
                EventBus.getDefault().post(Recipient(bindingAddress.address, true))
            }
        )
}
