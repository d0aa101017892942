package app.chat.bridge

import com.galverex.chat.model.bean.UserAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lanriRio.LanriRio

/**
 * Core calls of the account screens; the shared ones go through ChatService.
 */
object LanriRioWrapper {

    fun goOffline() = ChatService.goOffline()

    /**
     * Makes a wallet from a Nostr private key, locked by the password, and opens it as
     * ChatService.createWallet does. Returns the wallet JSON the app stores.
     */
    suspend fun importNostrKey(privateKey: String, password: String): String = withContext(Dispatchers.IO) {
        val wallet = LanriRio.importNostrPri(privateKey, password)
        LanriRio.activeWallet(wallet, password)
        wallet
    }

    suspend fun getAccount(address: String): UserAccount? = withContext(Dispatchers.IO) {
        ChatService.getAccount(address)
    }

    /**
     * Throws when the password is wrong.
     */
    suspend fun activateWalletAsync(wallet: String, password: String) =
        ChatService.activateWalletAsync(wallet, password)
}
