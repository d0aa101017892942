/*
 * Shows one contact, identified by the "id" intent extra, and turns the view model's events into
 * UI actions. initData stores the id, launches ContactDetailLoadCoroutine in the view model's
 * scope and sets the initial loading state. initListener maps the events to a full-size avatar
 * screen, a removal confirmation, a QR popup, a VIP popup, or a toast followed by closing the
 * screen. The activity is itself the confirmation popup's listener, so confirming comes back to
 * onConfirm, which launches RemoveContactTask. The nickname and remark observers keep
 * showAddButton in step with the loaded contact.
 */
package com.galverex.chat.ui.activity.contact

import app.binding.ContactDetailBinding
import android.content.Intent
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.viewModelScope
import com.galverex.chat.R
import com.galverex.chat.ui.activity.conversation.ShowBigImageActivity
import com.galverex.chat.view.pop.AddressQRPop
import com.galverex.chat.view.pop.BecomeVipPop
import com.galverex.chat.viewmodel.ContactDetailViewModel
import com.lxj.xpopup.impl.ConfirmPopupView
import com.melsarix.android.lib.utils.toast
import com.lxj.xpopup.interfaces.OnConfirmListener
import app.chat.actions.ContactDetailLoadCoroutine
import app.chat.actions.RemoveContactTask
import com.gyf.immersionbar.ImmersionBar
import popup.PopupConfig
import ui.BaseActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import app.appctx.AppContextHolder

class ContactDetailActivity : BaseActivity<ContactDetailViewModel, ContactDetailBinding>(R.layout.activity_contact_detail), OnConfirmListener {
    companion object {
        const val defaultValue = 0
    }

    override val mViewModel: ContactDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            null,
            null,
            { ViewModelOwner(viewModelStore, this) },
            ContactDetailViewModel::class,
            null
        )
    }

    override fun getViewModel(): ContactDetailViewModel {
        return mViewModel
    }

    override fun getStatusBarMode(): Int = styleNone

    // id of the view model variable in the layout binding
    override fun getBindingVariable(): Int = 2

    override fun initData() {
        // The "id" extra is required: if it is absent, !! throws while the activity is being set
        // up.
        val uid = intent.getStringExtra("id")!!
        mViewModel.uid.value = uid

        // The loader runs in viewModelScope, so it is cancelled when the view model is cleared,
        // not when the activity is recreated.
        mViewModel.viewModelScope.launch(block = ContactDetailLoadCoroutine(mViewModel, uid, null))

        // The screen starts with content hidden and refreshing on, and errorCode is preset to the
        // contact error drawable.
        mViewModel.visible.set(false)
        mViewModel.refreshing.set(true)

        mViewModel.errorCode.set(R.drawable.icon_contact_error)
    }

    override fun initListener() {
        mViewModel.copiedEvent.observe(this) {
            // The avatar view is paired with the shared element name "img", and the target screen
            // must use the same name for the transition to animate.
            val transition = ActivityOptionsCompat.makeSceneTransitionAnimation(this, findViewById<ImageFilterView>(R.id.avatarIv), "img")
            val bundle = transition.toBundle()
            val intent = Intent(this, ShowBigImageActivity::class.java)
            intent.putExtra("image_thumb_data", mViewModel.defaultAvatar)
            startActivity(intent, bundle)
        }

        mViewModel.menuEvent.observe(this) {
            val popupConfig = PopupConfig()
            popupConfig.autoDismiss = true
            val uid = AppContextHolder.getApplication().getString(R.string.contact_remove_title)
            val tip = AppContextHolder.getApplication().getString(R.string.contact_delete)
            ConfirmPopupView(this@ContactDetailActivity, 0).also {
                it.setTitleContent(uid, tip, null)
                it.setCancelText(null)
                it.setConfirmText(null)
                // This activity is the popup's OnConfirmListener, so confirming calls back into it.
                it.setListener(this@ContactDetailActivity, null)
                it.isHideCancel = false
                it.popupInfo = popupConfig
                it.show()
            }
        }
        mViewModel.refreshEvent.observe(this) {
            toast(getString(R.string.delete_success))
            finish()
        }

        mViewModel.qrCodeEvent.observe(this) {
            // Relies on uid having been set from the intent extra in initData.
            val address = mViewModel.uid.value!!
            val popupConfig = PopupConfig()
            popupConfig.hasShadowBg = false
            popupConfig.autoDismiss = false
            AddressQRPop(
                this@ContactDetailActivity,
                address,
            ).also {
                it.popupInfo = popupConfig
                it.show()
            }

        }

        mViewModel.expiredEvent.observe(this) {
            val popupConfig = PopupConfig()
            // Uses a default PopupConfig, unlike the other popups on this screen.
            BecomeVipPop(this@ContactDetailActivity).also {
                it.popupInfo = popupConfig
                it.show()
            }
        }

        // showAddButton is true when either field differs from the loaded contact. Before the contact
        // loads, both sides compare against null, so any non-null nickname counts as changed.
        mViewModel.nickname.observe(this) {
            mViewModel.showAddButton.value = mViewModel.nickname.value != mViewModel.contact.value?.alias || mViewModel.remark.value != mViewModel.contact.value?.remark
        }
        // This is the same check as the nickname observer, so editing either field on its own
        // updates showAddButton.
        mViewModel.remark.observe(this) {
            mViewModel.showAddButton.value = mViewModel.nickname.value != mViewModel.contact.value?.alias || mViewModel.remark.value != mViewModel.contact.value?.remark
        }
    }

    override fun initView() {
        mViewModel.enabled.set(true)

        ImmersionBar.with(this).run {
            // Pads statusBarArea by the status bar height and makes the bar transparent, so the
            // layout can draw beneath it.
            titleBar(findViewById(R.id.statusBarArea), false)
            transparentStatusBar()
            init()
        }
    }

    override fun onConfirm() {
        // Runs only when the removal popup is confirmed. RemoveContactTask receives the view
        // model, which holds the contact's uid.
        mViewModel.viewModelScope.launch(block = RemoveContactTask(mViewModel, null))
    }

}
