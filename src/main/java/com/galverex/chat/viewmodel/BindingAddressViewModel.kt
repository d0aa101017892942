/*
 * Shows the wallet's binding addresses with status 1 and lets the user copy an address or a memory
 * string to the clipboard. On creation it fetches the bindings for the wallet address on the IO
 * dispatcher. Each kept entry is wrapped in a CopyAddressItem that holds this view model, and
 * itemBinding renders it with the item_binding_address layout.
 */
package com.galverex.chat.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import androidx.lifecycle.viewModelScope
import com.galverex.chat.R
import com.galverex.chat.model.bean.BindingAddress
import com.galverex.chat.utils.WalletHelper
import com.melsarix.android.lib.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.chat.actions.CopyAddressItem
import binding.BindingAction
import binding.BindingCommand
import app.appctx.AppContextHolder
import me.tatarka.bindingcollectionadapter2.ItemBinding
import logging.Logger
import app.chat.bridge.FetchBindingsTask
import kotlinx.coroutines.launch

class BindingAddressViewModel : BaseViewModel() {

    @JvmField
    val address = ObservableField<String>()
    @JvmField
    val memoryString = ObservableField<String>()

    @JvmField
    val addresses: ObservableList<CopyAddressItem> = ObservableArrayList<CopyAddressItem>()
    @JvmField
    val itemBinding = ItemBinding.of<CopyAddressItem>(1, R.layout.item_binding_address)

    @JvmField
    val copyAddressCommand = BindingCommand<Any>(BindingAction {
        // A null address skips the clipboard write, and the toast below runs either way.
        address.get()?.let {
            val clipboardManager =
                AppContextHolder.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Example memory string", it)
            clipboardManager.primaryClip = clipData
        }
        showToast(R.string.copy_success)
    })
    @JvmField
    val copyMemoryCommand = BindingCommand<Any>(BindingAction {
        // As with the address, a null memoryString skips the copy but still shows the toast.
        memoryString.get()?.let {
            val clipboardManager =
                AppContextHolder.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Example memory string", it)
            clipboardManager.primaryClip = clipData
        }
        showToast(R.string.copy_success)
    })

    init {
        // Loads the wallet's bindings and lists those with status 1
        viewModelScope.launch {
            val address = WalletHelper.getWalletAddress()
            val tempList: List<BindingAddress> =
                withContext(Dispatchers.IO, FetchBindingsTask(address, null))

            Logger.log(tempList)
            val list = ArrayList<BindingAddress>()
            for (addr in tempList) {
                if (addr.status == 1) {
                    list.add(addr)
                }
            }

            // ObservableArrayList notifies the bound adapter on each add, so rows appear one at a
            // time.
            for (addr in list) {
                addresses.add(CopyAddressItem(this@BindingAddressViewModel, addr))
            }
        }
    }

}
