/*
 * Opens a received red packet inside one IO-dispatcher block. It confirms the packet through
 * LanriRio.confirmRedPack and sends an ack carrying the returned txHash. It then marks the packet
 * opened in the stored message, opens the detail screen and signals a refresh, in that order.
 */
package app.chat.actions

import android.os.Bundle
import app.chat.dbtasks.MessagesUpdate
import json.JsonUtil
import lanriRio.LanriRio
import com.galverex.chat.model.bean.Message
import com.galverex.chat.model.bean.message.RedPacketAckData
import com.galverex.chat.model.bean.message.RedPacketData
import com.galverex.chat.ui.activity.redpacket.RedPacketDetailActivity
import com.galverex.chat.utils.WalletHelper
import com.galverex.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OpenRedPacketJob(
    private val viewModel: ConversationViewModel,
    private val message: Message,
    private val packet: RedPacketData
) {
    suspend fun run() {
        System.out.println("===============message.time:" + message.time)
        withContext(Dispatchers.IO) {
            // If confirmation throws, nothing below runs: no ack is sent and the stored packet
            // stays unopened.
            val txHash: String = LanriRio.confirmRedPack(
                packet.from, packet.fromETH, packet.sig, packet.time, packet.amount
            )
            viewModel.sendRedPacketAck(
                RedPacketAckData(
                    packet.time,
                    txHash, WalletHelper.getWalletAddress()
                )
            )
            packet.open = true
            packet.txHash = txHash
            // The packet is serialised to JSON again and replaces message.data, so the open flag
            // and txHash are kept in the saved message.
            message.data = JsonUtil.toJson(packet).toByteArray()
            // Execution is already on IO, so this inner withContext switches no thread and just
            // runs the update block to completion.
            withContext(Dispatchers.IO, MessagesUpdate(arrayOf(message), null))
            val bundle = Bundle()
            bundle.putString("from", packet.from)
            bundle.putLong("amount", packet.amount)
            bundle.putString("hash", packet.txHash)
            viewModel.navigate(RedPacketDetailActivity::class.java, bundle)
            // A new Any() is posted each time, so every open yields a distinct refresh value.
            viewModel.refreshEvent.postValue(Any())
        }
    }
}
