/*
 * Fetches the bindings for an address from LanriRio as UTF-8 JSON bytes and turns them into a list
 * of BindingAddress, one entry per key of the "bindings" object.
 */
package app.chat.bridge

import lanriRio.LanriRio
import kotlin.coroutines.Continuation
import com.galverex.chat.model.bean.BindingAddress
import logging.Logger
import org.json.JSONObject

internal object FetchBindingsTask {

    // As callers use it: a coroutine block (FetchBindingsTask(..) to withContext) or FetchBindingsTask(..)()
    operator fun invoke(address: String, continuation: Continuation<*>? = null) = CoreTask { run(address) }

    suspend fun run(address: String): ArrayList<BindingAddress> {
        val raw = LanriRio.bindingsOfNinja(address)
        val strUtf = String(raw, Charsets.UTF_8)
        Logger.debug(strUtf)
        val root = JSONObject(String(raw, Charsets.UTF_8))
        // A missing or non-object "bindings" field yields an empty list rather than an error.
        val bindingsJson = root.optJSONObject("bindings") ?: return ArrayList()
        val result = ArrayList<BindingAddress>()
        val keys = bindingsJson.keys()
        while (keys.hasNext()) {
            val addrKey = keys.next()
            // Each value is re-parsed from its string form, so a non-object value throws; absent
            // status or chain_typ fall back to optInt and optString defaults.
            val entryStr = bindingsJson.get(addrKey).toString()
            val entryObj = JSONObject(entryStr)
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
