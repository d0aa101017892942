/*
 * Account management screen that reacts to events from its view model. A backup event checks
 * storage permission and, once it is granted, launches a request built from AccountCheckTask and
 * its handlers. An empty private key value opens a password pop-up. When that pop-up is confirmed,
 * a restore request carrying the typed password is launched. Update and delete events close the
 * pop-up if it is still showing. Permission results go to EasyPermissions so that
 * requestLocalMemoryPermission runs again after the user grants access.
 */
package com.galverex.chat.ui.activity.accountmanager

import android.Manifest
import androidx.lifecycle.viewModelScope
import app.chat.actions.AccountCheckTask
import app.chat.actions.AccountErrorHandler
import app.chat.actions.AccountManagerDismissAction
import app.chat.actions.AccountManagerErrorHandler
import app.chat.actions.AccountManagerRefreshAction
import app.chat.actions.AccountRefreshAction
import app.chat.actions.AccountRestoreJob
import ui.BaseActivity
import popup.PopupConfig
import app.binding.MultiViewBinding
import com.galverex.chat.R
import com.galverex.chat.view.pop.PasswordPop
import com.galverex.chat.viewmodel.AccountManagerViewModel
import com.lxj.xpopup.core.BasePopupView
import coroutine.launchRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.lxj.xpopup.interfaces.SimpleCallback
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class AccountManagerActivity : BaseActivity<AccountManagerViewModel, MultiViewBinding>(R.layout.activity_account_manager),
    PasswordPop.PasswordListener {

    /**
     * Set only when a pop-up is shown, so the observers check isInitialized first; each new pop-up
     * replaces it, and only the latest one can be dismissed.
     */
    lateinit var passwordDialog: BasePopupView

    override fun getStatusBarMode(): Int {
        return styleWhite
    }

    override fun getLayoutResId(): Int {
        return 2
    }

    /**
     * Koin resolves the view model lazily, on first access.
     */
    private val accountManagerViewModel: AccountManagerViewModel by viewModel()

    override fun getViewModel(): AccountManagerViewModel {
        return accountManagerViewModel
    }

    override fun initView() {
        getViewModel().text.set(getString(R.string.mine_account_manager))
    }

    override fun initData() {

    }

    override fun initListener() {
        // Each emission repeats the permission check rather than assuming an earlier grant still
        // holds.
        getViewModel().backupEvent.observe(this) {
            requestLocalMemoryPermission()
        }
        getViewModel().nostrPrivateKey.observe(this) {
            // Only a screen without the key asks for the password (the key itself arrives here too).
            if (it.isNotEmpty()) return@observe
            val popupListener = SimpleCallback()
            // Popup options: not dismissed on outside touch, dismissed on back press
            val popupInfo = PopupConfig()
            popupInfo.dismissOnTouchOutside = false
            popupInfo.dismissible = true
            popupInfo.animator = popupListener
            popupInfo.isTouchable = true
            popupInfo.hasStatusBar = true
            // The activity is both the context and the PasswordListener, so confirmation comes
            // back through onPasswordConfirmed.
            val popup: BasePopupView = PasswordPop(this, this)
            popup.popupInfo = popupInfo
            popup.show()
            passwordDialog = popup
        }
        // The key is read: the password pop-up has done its work.
        getViewModel().updateEvent.observe(this) {
            // An update event with no pop-up ever shown does nothing instead of throwing on the
            // lateinit field.
            if (::passwordDialog.isInitialized && passwordDialog.isShow()) passwordDialog.dismiss()
        }
        getViewModel().deleteEvent.observe(this) {
            if (::passwordDialog.isInitialized && passwordDialog.isShow()) {
                passwordDialog.dismiss()
            }
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding here is what lets the @AfterPermissionGranted(100) method run again after a
        // grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * The code 100 must match the request code passed to requestPermissions below.
     */
    @AfterPermissionGranted(100)
    fun requestLocalMemoryPermission() {
        // If storage access is already granted, the request is launched now. Otherwise the user is
        // asked, with the permit_memory text as the rationale.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val model = getViewModel()
            model.viewModelScope.launchRequest(
                AccountCheckTask(model, null),
                AccountErrorHandler(model),
                AccountRefreshAction(model),
                AccountManagerDismissAction(model)
            )
        }else{
            EasyPermissions.requestPermissions(this, getString(R.string.permit_memory), 100, Manifest.permission.WRITE_EXTERNAL_STORAGE) }
    }

    override fun onPasswordConfirmed(password: String) {
        val model = getViewModel()
        // The password is passed unchanged into the restore job, which runs in the view model's
        // scope.
        model.viewModelScope.launchRequest(
            AccountRestoreJob(model, password, null),
            AccountManagerErrorHandler(model),
            AccountManagerRefreshAction(model)
        )
    }
}
