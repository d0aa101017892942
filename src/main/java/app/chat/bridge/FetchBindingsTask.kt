package app.chat.bridge

import lanriRio.LanriRio
import com.galverex.chat.model.bean.BindingAddress
import org.json.JSONObject

internal object FetchBindingsTask {

    suspend fun run(address: String): ArrayList<BindingAddress> {
        val raw = LanriRio.bindingsOfNinja(address)
        val strUtf = String(raw, Charsets.UTF_8)
        yb.d_2.b(strUtf)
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
