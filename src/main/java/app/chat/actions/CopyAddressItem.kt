/*
 * A list item for one bound address that exposes a chain badge and a copy command. The badge is
 * decoded once at construction. Copying puts the address on the system clipboard as plain text and
 * posts a localized success message to the view model's toast event.
 */
package app.chat.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.appctx.AppContextHolder
import com.galverex.chat.R
import com.galverex.chat.model.bean.BindingAddress
import com.galverex.chat.viewmodel.BindingAddressViewModel
import ui.BaseViewModelHolder
import binding.BindingAction
import binding.BindingCommand

class CopyAddressItem(bindingAddressViewModel: BindingAddressViewModel, val bindingAddress: BindingAddress) :
    BaseViewModelHolder<BindingAddressViewModel>(bindingAddressViewModel) {
    /**
     * Stays null unless chainType is exactly "ETH", so icon is also null for every other chain.
     */
    var qrIcon: Drawable? = null

    /** The chain badge under the name AddressItemBinding reads. */
    val icon: Drawable? get() = qrIcon

    init {
        println("==============目前绑定地址只写了eth类型==========")
        if (bindingAddress.chainType == "ETH") {
            qrIcon =
                BitmapDrawable(
                    BitmapFactory.decodeResource(
                        AppContextHolder.context().resources,
                        R.drawable.ic_app_badge
                    )
                )
        }
    }

    val copyAction =
        BindingCommand<Any>(
            BindingAction {
                    val context = AppContextHolder.context()
                    // "clipboard" is the system service name that ClipboardManager is registered
                    // under.
                    val clipboardManager = context.getSystemService("clipboard") as ClipboardManager
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Galverex memory string", bindingAddress.address))
                    // The resolved string is posted rather than set, so the command can run off
                    // the main thread.
                    AppContextHolder.context().getString(R.string.copy_success)
              .also { bindingAddressViewModel.uiEvents.toastEvent.postValue(it) }
            }
        )
}
