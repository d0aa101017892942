package app.chat.bridge

import lanriRio.LanriRio

class RemarkUpdateTask(private val targetId: String, private val remark: String) {

    /**
     * Passes targetId and remark unchanged to LanriRio; suspends until updateRemark returns.
     */
    suspend fun update(){
        LanriRio.updateRemark(targetId, remark)
    }


}
