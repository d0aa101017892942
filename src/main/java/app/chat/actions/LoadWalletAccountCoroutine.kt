/*
 * Sets the app's user account twice: first from the database row for the wallet address, which may
 * be null, then from the remote lookup, which replaces it.
 */
package app.chat.actions

import lanriRio.LanriRio
import app.chat.bridge.LanriRioWrapper
import app.chat.dbtasks.QueryUserAccount
import com.galverex.chat.GalverexApp
import com.galverex.chat.model.bean.UserAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadWalletAccountCoroutine {
    suspend fun run() {
        val app = GalverexApp.getInstance()
        val address = LanriRio.walletAddress()
        val dbAccount = withContext(Dispatchers.IO, QueryUserAccount(address)) as UserAccount?
        app.setUserAccount(dbAccount)

        val walletAddress = LanriRio.walletAddress()
        // Whatever this returns, null included, overwrites the database value set above.
        val remoteAccount = LanriRioWrapper.getAccount(walletAddress)
        GalverexApp.getInstance().setUserAccount(remoteAccount)
    }
}
