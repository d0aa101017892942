package app.chat.bridge

import lanriRio.LanriRio
import com.galverex.chat.model.bean.BindingAddress
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import org.json.JSONObject
import kotlin.coroutines.Continuation

internal class FetchBindingsTask(
    private val address: String,
    continuation: Continuation<*>? = null
) : suspend (CoroutineScope) -> ArrayList<BindingAddress> {

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run(): ArrayList<BindingAddress> {
        val raw = LanriRio.bindingsOfNinja(address)
        val strUtf = String(raw, Charsets.UTF_8)
        Logger.debug(strUtf)
        val root = JSONObject(String(raw, Charsets.UTF_8))
        val bindingsJson = root.optJSONObject("bindings")
        val result = ArrayList<BindingAddress>()
        // Each key of the bindings object is an address, and its value is parsed again to read
        // status and chain_typ.
        val keys = bindingsJson.keys()
        while (keys.hasNext()) {
            val addrKey = keys.next()
            val entryStr = bindingsJson.get(addrKey).toString()
            val entryObj = JSONObject(entryStr)
            // A missing status or chain_typ falls back to the optInt or optString default instead
            // of throwing.
            result.add(
                BindingAddress(
                    addrKey,
                    entryObj.optInt("status"),
                    entryObj.optString("chain_typ")
                )
            )
        }
        return result
    }
}
