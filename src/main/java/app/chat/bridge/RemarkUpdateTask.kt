package app.chat.bridge

import kotlinx.coroutines.CoroutineScope
import lanriRio.LanriRio
import kotlin.coroutines.Continuation

class RemarkUpdateTask(private val targetId: String, private val remark: String, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = update()

    /**
     * Passes targetId and remark unchanged to LanriRio; suspends until updateRemark returns.
     */
    suspend fun update(){
        LanriRio.updateRemark(targetId, remark)
    }


}
