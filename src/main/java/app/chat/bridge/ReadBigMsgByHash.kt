package app.chat.bridge

import lanriRio.LanriRio

class ReadBigMsgByHash(val msgHash:String,val key:ByteArray) {

    /**
     * Hash and key go to LanriRio unchanged, with no checks here.
     */
    suspend operator fun invoke() = LanriRio.readBigMsgByHash(msgHash,key)

}
