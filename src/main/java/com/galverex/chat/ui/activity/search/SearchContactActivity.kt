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
import u8.a_2
import ui.BaseActivity

class SearchContactActivity : BaseActivity<SearchContactViewModel, BaseBinding>(R.layout.activity_search_friend) {

    override fun getStatusBarMode(): Int = STYLE_WHITE

    override val viewModel: SearchContactViewModel by viewModel()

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

    private fun jumpAssociateViewContact(bizPhone: String?) {
        if (bizPhone != null) {
            viewModel.contactNumberLiveData.value = bizPhone
            viewModel.jumpAssociateViewAddContact()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result = a_2.a(requestCode, resultCode, data)
        if (result == null) return
        val content = result.a
        if (content == null) return
        jumpAssociateViewContact(content)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchContactCompleted(number: ContactNumberEvent) {
        finish()
    }
}
