package com.galverex.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.SingleEventLiveData
import binding.BindingAction
import binding.BindingCommand
import com.melsarix.android.lib.base.BaseViewModel

/**
 * Send a USDT red packet: the amount is checked against the balance; sending first needs the
 * red-packet contract approved (showOpenCommand), then the wallet password signs the packet
 * (showPasswordCommand) and the signature goes back to the conversation.
 */
class SendRedPacketViewModel : BaseViewModel() {

    /**
     * The conversation (receiver) the packet is for, from the "id" extra.
     */
    var to: String = ""
    var packetId: String
        get() = to
        set(value) {
            to = value
        }

    /**
     * When the packet was signed; it travels with the signature.
     */
    var sendPacketTime = 0L
    val time: Long
        get() = sendPacketTime

    var usdtBalance = 0.0

    /**
     * "USDT balance: ..." above the amount.
     */
    @JvmField
    val titleText = MutableLiveData<String>("")
    val balanceText: MutableLiveData<String> = titleText

    /**
     * The typed amount; the activity keeps it formatted in [formatUsdt].
     */
    @JvmField
    val amount = MutableLiveData<String>("")
    val balance: LiveData<String> = amount
    val formatUsdt = MutableLiveData<String>()

    @JvmField
    val noteText = MutableLiveData<String>("")

    /**
     * Shown under the amount when it is more than the balance; empty hides the hint panel.
     */
    @JvmField
    val hintText = MutableLiveData<String>("")

    /**
     * True when the amount is above zero and within the balance.
     */
    @JvmField
    val confirmPayEnable: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(amount) { checkAmount(it) }
        // BalanceLoader sets the balance text once the balance is known.
        addSource(titleText) { checkAmount(amount.value) }
    }

    /**
     * Whether the red-packet contract may already spend this wallet's USDT.
     */
    val allowance = MutableLiveData<Boolean>(false)
    val redPacketResult = MutableLiveData<String>()
    /**
     * Posted by ApproveRedPacketCoroutine once the contract is approved: the allowance follows and the
     * approval pop-up closes, so the next "send" asks for the payment password.
     */
    val approvedEvent = object : MutableLiveData<Boolean>() {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            allowance.value = value == true
            dismissCommand.value = null
        }
    }

    val signedRedPacket = MutableLiveData<ByteArray>()
    val signature: LiveData<ByteArray> = signedRedPacket

    val showPasswordCommand = SingleEventLiveData<Any>()
    val showOpenCommand = SingleEventLiveData<Any>()
    val dismissCommand = SingleEventLiveData<Any>()

    @JvmField
    val toggleCommand = BindingCommand<Any>(BindingAction {
        hintText.value = ""
    })

    /**
     * Approves the contract.
     */
    @JvmField
    val amountCommand = BindingCommand<Any>(BindingAction {
        showOpenCommand.value = null
    })

    /**
     * Sends: asks for the password once approved, otherwise approves first.
     */
    @JvmField
    val amountConfirmCommand = BindingCommand<Any>(BindingAction {
        if (confirmPayEnable.value != true) {
            return@BindingAction
        }
        if (allowance.value == true) {
            showPasswordCommand.value = null
        } else {
            showOpenCommand.value = null
        }
    })

    private fun checkAmount(text: String?) {
        val value = text?.toDoubleOrNull() ?: 0.0
        val tooMuch = value > usdtBalance
        hintText.value = if (tooMuch) balanceText.value else ""
        confirmPayEnable.value = value > 0 && !tooMuch
    }

    /**
     * Clears the form after a send.
     */
    fun reset() {
        amount.value = ""
        noteText.value = ""
        hintText.value = ""
    }
}
