/*
 * Reads a red packet's transaction hash, sender address, sent flag and amount from the launching
 * intent into RedPacketDetailViewModel. The hash and the address each start a loader in the view
 * model's scope, LoadRedPacketStatus and LoadRedPacketSenderInfo, and each loader is skipped when
 * its extra is absent. The amount becomes display text at once.
 */
package com.galverex.chat.ui.activity.redpacket

import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.binding.MultiViewBinding
import app.chat.actions.LoadRedPacketSenderInfo
import app.chat.actions.LoadRedPacketStatus
import com.galverex.chat.R
import com.galverex.chat.viewmodel.RedPacketDetailViewModel
import kotlinx.coroutines.launch
import ui.BaseActivity

class RedPacketDetailActivity : BaseActivity<RedPacketDetailViewModel, MultiViewBinding>(R.layout.activity_red_package_detail) {


    private val viewModel by viewModels<RedPacketDetailViewModel>()


    override fun initData() {
        val address = intent.getStringExtra("from")
        viewModel.txHash.value = intent.getStringExtra("hash")
        // The hash is read back from txHash right after being stored; a missing extra leaves it
        // null and no status load starts.
        val hash = viewModel.txHash.value
        if (hash != null) {
            viewModel.viewModelScope.launch(block = LoadRedPacketStatus(hash, null, viewModel))
        }
        // The _issend extra defaults to false when absent.
        viewModel.opened.value = intent.getBooleanExtra("_issend", false)
        if(address != null){
            viewModel.viewModelScope.launch(block = LoadRedPacketSenderInfo(viewModel, address, null))
        }
        // The amount extra is given in hundredths
        val amount = intent.getLongExtra("amount", 0L)
        // For example 1234 becomes "12.34"; a missing extra gives 0 and "0.0", and Double.toString
        // writes very large values in exponent form, such as 1.0E7.
        viewModel.amountText.value = (amount.toDouble()/100.0).toString()
    }


    override val mViewModel: RedPacketDetailViewModel
        get() = viewModel

    override fun getStatusBarMode(): Int {
        return styleDefault
    }

    override fun getBindingVariable(): Int {
        return 2
    }

    override fun initView() {
    }

    override fun initListener() {

    }


}
