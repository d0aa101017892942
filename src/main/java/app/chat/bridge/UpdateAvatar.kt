package app.chat.bridge

import lanriRio.LanriRio

class UpdateAvatar(val avatar:ByteArray){

    /**
     * The avatar bytes go to LanriRio as given, with no resizing here.
     */
    suspend operator fun invoke() = LanriRio.updateAvatar(avatar)

}
