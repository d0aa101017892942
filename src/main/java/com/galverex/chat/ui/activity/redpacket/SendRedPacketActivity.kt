/*
 * Lets the user prepare a red packet and returns its signature, time and amount to the calling
 * activity. initData stores the packet id and starts BalanceLoader for the address from
 * ChatService.getEthAddress, and onResume reruns QueryAllowanceCoroutine. showPasswordCommand
 * opens a password popup that starts SignRedPacketCoroutine, and a signature value finishes with
 * RESULT_OK. showOpenCommand opens RedPacketOpenPop, which starts ApproveRedPacketCoroutine, and
 * dismissCommand closes it.
 */
package com.galverex.chat.ui.activity.redpacket

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.binding.MultiViewBinding
import app.chat.actions.ApproveRedPacketCompletion
import app.chat.actions.ApproveRedPacketCoroutine
import app.chat.actions.ApproveRedPacketErrorHandler
import app.chat.actions.BalanceLoader
import app.chat.actions.QueryAllowanceCoroutine
import app.chat.actions.SignRedPacketCompletion
import app.chat.actions.SignRedPacketCoroutine
import app.chat.actions.SignRedPacketErrorHandler
import app.chat.bridge.ChatService
import coroutine.CoroutineLauncher
import kotlinx.coroutines.launch
import app.viewmodel.factory.FilePaths
import com.galverex.chat.R
import com.galverex.chat.view.pop.RedPacketInputPasswordPop
import com.galverex.chat.view.pop.RedPacketOpenPop
import com.galverex.chat.viewmodel.SendRedPacketViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import ui.BaseActivity

class SendRedPacketActivity : BaseActivity<SendRedPacketViewModel, MultiViewBinding>(R.layout.activity_send_red_package) {

    private val viewModel by viewModels<SendRedPacketViewModel>()
    override val mViewModel: SendRedPacketViewModel
        get() = viewModel

    /**
     * Holds only the RedPacketOpenPop, so that dismissCommand can close it; it stays null until
     * showOpenCommand fires.
     */
    private var loadingPopup: BasePopupView? = null

    override fun getStatusBarMode(): Int {
        return styleGray
    }

    override fun getBindingVariable(): Int {
        return 2
    }

    override fun initView() {
    }

    override fun initData() {
        viewModel.text.set(getString(R.string.redpacket_title))
        // The id extra is required; without it the !! throws.
        viewModel.packetId = intent.getStringExtra("id")!!
        val ethAddress = ChatService.getEthAddress()
        viewModel.viewModelScope.launch(block = BalanceLoader(viewModel, ethAddress, null))
    }

    override fun onResume() {
        super.onResume()
        // Called from onResume, so the allowance is queried again each time the screen comes back
        // to the foreground.
        viewModel.viewModelScope.launch(block = QueryAllowanceCoroutine(viewModel, null))
    }

    override fun initListener() {
        viewModel.balance.observe(this, Observer {
            if (TextUtils.isEmpty(it)) return@Observer
            viewModel.formatUsdt.value = FilePaths.decimalFormat.format(it.toDouble())
        })

        viewModel.showPasswordCommand.observe(this, Observer {
            val amount = viewModel.formatUsdt.value!!.toDouble()
            val listener = object : RedPacketInputPasswordPop.RedPacketPasswordListener {
                override fun onPasswordEntered(password: String) {
                    CoroutineLauncher.launch(viewModel.viewModelScope, SignRedPacketCoroutine(viewModel, password, null),
                        SignRedPacketErrorHandler(viewModel), null, SignRedPacketCompletion(viewModel))
                }
            }
            // Back and outside touches are turned off, so only the popup's own controls close it.
            XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(RedPacketInputPasswordPop(this, amount, listener))
                .show()
        })
        viewModel.signature.observe(this, Observer {
            // Math.round on a Double gives a Long, so amount is a long extra; for example "0.125"
            // gives 12.5, which rounds to 13.
            val intent = Intent()
            intent.putExtra("sign", it)
            intent.putExtra("time", viewModel.time)
            // The amount is passed on in hundredths, rounded as SignRedPacketCoroutine signed it
            intent.putExtra("amount", Math.round(viewModel.formatUsdt.value!!.toDouble()*100))
            setResult(Activity.RESULT_OK, intent)
            finish()
        })
        viewModel.showOpenCommand.observe(this, Observer {
            val listener = object : RedPacketOpenPop.PasswordListener {
                override fun onPasswordEntered(password: String) {
                    CoroutineLauncher.launch(viewModel.viewModelScope, ApproveRedPacketCoroutine(viewModel, null),
                        ApproveRedPacketErrorHandler(viewModel), null, ApproveRedPacketCompletion(viewModel))
                }
            }
            // This popup is stored and can also be closed with Back.
            loadingPopup = XPopup.Builder(this)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .asCustom(RedPacketOpenPop(this, listener))
                .show()
        })
        viewModel.dismissCommand.observe(this, Observer {
            // ?. skips this when showOpenCommand has never fired.
            loadingPopup?.dismiss()
        })
    }


}
