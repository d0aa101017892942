package com.galverex.chat.ui.activity.contact

import app.binding.ContactDetailBinding
import android.content.Intent
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.lifecycle.z_2
import com.galverex.chat.R
import com.galverex.chat.ui.activity.conversation.ShowBigImageActivity
import com.galverex.chat.view.pop.AddressQRPop
import com.galverex.chat.view.pop.BecomeVipPop
import com.galverex.chat.viewmodel.ContactDetailViewModel
import com.lxj.xpopup.impl.ConfirmPopupView
import com.melsarix.android.lib.utils.toast
import listener.ConfirmListener
import app.chat.actions.ContactDetailLoadCoroutine
import app.chat.actions.RemoveContactTask
import statusbar.StatusBarHelper
import popup.PopupConfig
import ui.BaseActivity
import transition.SharedElementTransition
import di.DeviceUtils
import scope.FragmentViewModelStore
import app.appctx.AppContextHolder

class ContactDetailActivity : BaseActivity<ContactDetailViewModel, ContactDetailBinding>(R.layout.activity_contact_detail), ConfirmListener {
    companion object {
        const val defaultValue = 0
    }

    private val mViewModel: ContactDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        DeviceUtils.getViewModel(
            this,
            null,
            null,
            { FragmentViewModelStore(viewModelStore, this) },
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
        // The "id" extra is required; starting this screen without it throws at this line.
        val uid = intent.getStringExtra("id")!!
        // Stored before the load starts so later handlers, such as the QR popup, can read it back.
        mViewModel.uid.k(uid)

        z_2.b(mViewModel).a(ContactDetailLoadCoroutine(mViewModel, uid, null))

        mViewModel.visible.f(false)
        mViewModel.refreshing.f(true)

        mViewModel.errorCode.f(R.drawable.icon_contact_error)
    }

    override fun initListener() {
        mViewModel.copiedEvent.e(this) {
            // The "img" name must match the shared element name the image screen uses, or the
            // avatar will not animate across.
            val transition = SharedElementTransition.create(this, findViewById<ImageFilterView>(R.id.avatarIv), "img")
            val bundle = transition.toBundle()
            val intent = Intent(this, ShowBigImageActivity::class.java)
            intent.putExtra("image_thumb_data", mViewModel.defaultAvatar)
            startActivity(intent, bundle)
        }

        mViewModel.menuEvent.e(this) {
            val popupConfig = PopupConfig()
            popupConfig.autoDismiss = true
            // Despite its name, this holds the popup title string, not a contact id.
            val uid = AppContextHolder.getApplication().getString(R.string.contact_remove_title)
            val tip = AppContextHolder.getApplication().getString(R.string.contact_delete)
            ConfirmPopupView(this@ContactDetailActivity, 0).also {
                it.z = uid
                it.A = tip
                it.B = null
                it.C = null
                it.D = null
                it.t = null
                // This activity is the popup's ConfirmListener, so confirming calls back into it.
                it.u = this@ContactDetailActivity
                it.H = false
                it.a = popupConfig
                it.p()
            }
        }
        // Fired once the contact is removed; the screen closes because the contact no longer
        // exists.
        mViewModel.refreshEvent.e(this) {
            toast(getString(R.string.delete_success))
            finish()
        }

        mViewModel.qrCodeEvent.e(this) {
            // Relies on uid having been set in initData; it is never cleared here.
            val address = mViewModel.uid.d()!!
            val popupConfig = PopupConfig()
            popupConfig.hasShadowBg = false
            popupConfig.autoDismiss = false
            AddressQRPop(
                this@ContactDetailActivity,
                address,
            ).also {
                it.a = popupConfig
                it.p()
            }

        }

        mViewModel.expiredEvent.e(this) {
            val popupConfig = PopupConfig()
            BecomeVipPop(this@ContactDetailActivity).also {
                it.a = popupConfig
                it.p()
            }
        }

        // loading2 is true when either field differs from the loaded contact. Before the contact
        // loads, both sides compare against null, so any non-null nickname counts as changed.
        mViewModel.nickname.e(this) {
            mViewModel.loading2.k(mViewModel.nickname.d() != mViewModel.contact.d()?.alias || mViewModel.remark.d() != mViewModel.contact.d()?.remark)
        }
        // Same check as for nickname, so that editing either field re-evaluates it.
        mViewModel.remark.e(this) {
            mViewModel.loading2.k(mViewModel.nickname.d() != mViewModel.contact.d()?.alias || mViewModel.remark.d() != mViewModel.contact.d()?.remark)
        }
    }

    override fun initView() {
        mViewModel.enabled.f(true)

        StatusBarHelper.with(this).run {
            setTitleBar(findViewById(R.id.statusBarArea), false)
            applyStyle()
            init()
        }
    }

    override fun refreshContact() {
        // Removal runs in the view model's scope; refreshEvent then shows the toast and closes the
        // screen.
        z_2.b(mViewModel).a(RemoveContactTask(mViewModel, null))
    }

}
