package app.chat.bridge

import lanriRio.LanriRio

class UpdateNickName(val nickName:String){

    /**
     * The nickname goes to LanriRio as given, and its result is returned.
     */
    suspend operator fun invoke() = LanriRio.updateNickName(nickName)

}
