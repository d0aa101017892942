package app.chat.bridge

import lanriRio.LanriRio

class PushMessage(val msgId:Long,val title:String,val msg:String){

    /**
     * Block body, so this returns Unit whatever LanriRio.pushMsg returns.
     */
    suspend operator fun invoke(){
        LanriRio.pushMsg(msgId,title, msg)
    }

}
