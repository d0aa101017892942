package com.galverex.chat.viewmodel

import androidx.databinding.k_2
import androidx.databinding.n_2
import androidx.lifecycle.z_2
import app.appctx.AppContextHolder
import app.chat.actions.ContactAddressItem
import app.chat.actions.LoadBindingAddressesJob
import app.livedata.SingleEventLiveData
import com.galverex.chat.R
import com.galverex.chat.ui.activity.groupchat.GroupListActivity
import com.melsarix.android.lib.base.BaseViewModel
import binding.BindingAction
import binding.BindingCommand
import t8.b_2

class ContactListViewModel : BaseViewModel() {
    var finishEvent = SingleEventLiveData<Any>()

    val addresses: n_2<ContactAddressItem> = k_2()
    val itemBinding: b_2<ContactAddressItem> =
        b_2.c(1, 2131493022)

    init {

        // Set the toolbar state before the address load starts.
        TitleBinding.f(
            AppContextHolder.getApplication().getString(R.string.String_Contacts)
        )
        BooleanBinding.f(true)
        IconBinding.f(R.drawable.back_icon)
        VisibilityBinding.f(false)

        // The addresses start loading as soon as the view model is created.
        z_2.b(this).a(LoadBindingAddressesJob(this, null))
    }

    override fun onSecondaryCommand() {
        finishEvent.k(null)
    }

    val openGroupsCommand = BindingCommand<Any>(BindingAction {
        navigateTo(GroupListActivity::class.java)
    })
}
