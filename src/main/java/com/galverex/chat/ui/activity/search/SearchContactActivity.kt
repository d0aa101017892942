/*
 * Shows the contact search screen and opens ScanActivity whenever the view model raises its QR
 * scan event; a scanned value comes back through onActivityResult and is passed to the view model
 * as a contact number. The activity stays registered with EventBus from initView until onDestroy,
 * so a ContactNumberEvent posted in that window closes the screen on the main thread.
 */
package com.galverex.chat.ui.activity.search

import android.content.Intent
import app.binding.BaseBinding
import app.call.ContactNumberEvent
import com.galverex.chat.R
import com.galverex.chat.ui.activity.scan.ScanActivity
import com.galverex.chat.viewmodel.SearchContactViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.zxing.integration.android.IntentIntegrator
import ui.BaseActivity

class SearchContactActivity : BaseActivity<SearchContactViewModel, BaseBinding>(R.layout.activity_search_contact) {

    override fun getStatusBarMode(): Int = STYLE_WHITE

    @get:JvmName("viewModelByDelegate")
    private val viewModel: SearchContactViewModel by viewModel()

    override fun getViewModel() = viewModel

    override fun getLayoutResId(): Int = 2

    override fun initView() {
        EventBus.getDefault().register(this)
    }

    override fun initData() {
    }

    override fun initListener() {
        viewModel.onQrScanEvent.observe(this) {
            ScanActivity.start(this, true)
        }
    }

    /**
     * A null number is ignored; otherwise the number is stored in contactNumberLiveData first, so
     * the view model's jump step can read it.
     */
    private fun jumpAssociateViewContact(bizPhone: String?) {
        if (bizPhone != null) {
            viewModel.contactNumberLiveData.value = bizPhone
            viewModel.jumpAssociateViewAddContact()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult returns null for results that are not scan results, and contents is
        // null when the scan was cancelled, so both cases stop here without touching the view
        // model.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result == null) return
        val content = result.contents
        if (content == null) return
        jumpAssociateViewContact(content)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any posted ContactNumberEvent finishes this screen, and the event's content is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchContactCompleted(number: ContactNumberEvent) {
        finish()
    }
}
