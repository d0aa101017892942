package app.chat.bridge

import lanriRio.LanriRio

class QuitFromGroup(val groupId:String) {
    /**
     * Expression body, so callers get LanriRio.quitFromGroup's result directly.
     */
    suspend operator fun invoke()= LanriRio.quitFromGroup(groupId)
}
