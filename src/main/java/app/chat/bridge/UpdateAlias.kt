package app.chat.bridge

import lanriRio.LanriRio

class UpdateAlias(val userId:String, val alias:String) {
    /**
     * The ID and alias go to LanriRio as given, and its result is returned.
     */
    suspend operator fun invoke()= LanriRio.updateAlias(userId,alias)
}
