/*
 * Backs the contacts screen. init sets the title bar's text, flags and icon, then starts
 * LoadBindingAddressesJob in viewModelScope to fill addresses. friendList and bindingItems are the
 * same list object as addresses, and overlayCommand is openGroupsCommand, so binding code may use
 * either name and see identical contents.
 */
package com.galverex.chat.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import app.appctx.AppContextHolder
import app.chat.actions.ContactAddressItem
import app.chat.actions.LoadBindingAddressesJob
import app.livedata.SingleEventLiveData
import com.galverex.chat.R
import com.galverex.chat.ui.activity.groupchat.GroupListActivity
import com.melsarix.android.lib.base.BaseViewModel
import binding.BindingAction
import binding.BindingCommand
import me.tatarka.bindingcollectionadapter2.ItemBinding
import kotlinx.coroutines.launch

class ContactListViewModel : BaseViewModel() {
    var finishEvent = SingleEventLiveData<Any>()

    val addresses: ObservableList<ContactAddressItem> = ObservableArrayList()
    @JvmField
    val itemBinding: ItemBinding<ContactAddressItem> =
        ItemBinding.of(1, 2131493022)

    /**
     * The title bar's icon; the title bar binds only text, back and the right-icon click.
     */
    val rightIconRes = ObservableField<Int>()

    init {

        // text, enabled and visible come from BaseViewModel. init runs once per view model, so the
        // load job starts once and is cancelled with viewModelScope.
        text.set(
            AppContextHolder.getApplication().getString(R.string.String_Contacts)
        )
        enabled.set(true)
        rightIconRes.set(R.drawable.back_icon)
        visible.set(false)

        viewModelScope.launch(block = LoadBindingAddressesJob(this, null))
    }

    /**
     * The secondary title bar action only posts finishEvent; the observing view decides how to
     * close.
     */
    override fun onSecondaryCommand() {
        finishEvent.value = null
    }

    val openGroupsCommand = BindingCommand<Any>(BindingAction {
        navigateTo(GroupListActivity::class.java)
    })

    // The names ContactListBinding and LoadBindingAddressesJob use for the list and the groups
    // entry.
    @JvmField
    val friendList: ObservableList<ContactAddressItem> = addresses
    val bindingItems: ObservableList<ContactAddressItem> get() = addresses
    @JvmField
    val overlayCommand: BindingCommand<Any> = openGroupsCommand
}
