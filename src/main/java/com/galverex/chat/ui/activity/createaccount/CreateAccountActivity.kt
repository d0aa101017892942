package com.galverex.chat.ui.activity.createaccount

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import app.binding.CreateAccountBinding
import app.chat.actions.CreateAccountErrorHandler
import app.chat.actions.CreateAccountJob
import app.chat.actions.CreateAccountDismissAction
import app.chat.actions.CreateAccountRetry
import com.galverex.chat.R
import com.galverex.chat.view.pop.ImportDamusPop
import com.galverex.chat.viewmodel.CreateAccountViewModel
import com.lxj.xpopup.XPopup
import com.melsarix.android.lib.utils.AppManager
import coroutine.launchRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BaseActivity

/**
 * Creates a wallet account with a password (the view model's createCommand), or imports one from a
 * Nostr private key through ImportDamusPop, which opens at once when the screen is started with
 * "show_import_dialog". Either way the backup screen follows.
 */
class CreateAccountActivity : BaseActivity<CreateAccountViewModel, CreateAccountBinding>(R.layout.activity_create_account),
    ImportDamusPop.ImportDamusListener {

    @get:JvmName("viewModelByDelegate")
    private val viewModel: CreateAccountViewModel by viewModel()

    override fun getViewModel() = viewModel

    override fun getStatusBarMode(): Int = styleDefault

    override fun getBindingVariable(): Int = 2

    override fun initView() {
        findViewById<View>(R.id.back_arrow).setOnClickListener { finish() }
    }

    override fun initData() {
        if (intent.getBooleanExtra("show_import_dialog", false)) {
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(ImportDamusPop(this, this))
                .show()
        }
    }

    override fun initListener() {
        // A tap on the empty screen closes the keyboard.
        viewModel.passwordEvent.observe(this) {
            AppManager.hideSoftKeyBoard(this)
        }
        // The two check boxes flip on each tap; a new account starts with both options off.
        viewModel.gestureLockToggleEvent.observe(this) {
            toggleCheck(binding.avatarImage)
        }
        viewModel.destroyToggleEvent.observe(this) {
            toggleCheck(binding.backIcon)
        }
    }

    private fun toggleCheck(check: ImageView) {
        check.isSelected = !check.isSelected
        check.setImageResource(if (check.isSelected) R.drawable.contact_selected else R.drawable.contact_unchecked)
    }

    override fun onCancel() {
    }

    /**
     * The key and password passed the popup's checks: the account is imported (offline first),
     * with the loading dialog shown until it ends.
     */
    override fun importAccount(accountHexNostrPriKey: String, password: String) {
        val model = viewModel
        model.viewModelScope.launchRequest(
            { CreateAccountJob(model, accountHexNostrPriKey, password)() },
            CreateAccountErrorHandler(model),
            CreateAccountRetry(model),
            CreateAccountDismissAction(model)
        )
    }
}
