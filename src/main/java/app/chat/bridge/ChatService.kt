package app.chat.bridge

import app.appctx.AppContextHolder
import app.chat.send.UserAccountParser
import com.galverex.chat.model.bean.UserAccount
import com.melsarix.android.lib.utils.SharedPref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lanriRio.LanriRio
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.reflect.KProperty

/**
 * The app's calls into the chat core (LanriRio): wallet, connection, accounts, big messages,
 * sending, groups and calls. Core errors are thrown on to the caller, which decides what a failure
 * means (a wrong password, a failed message, ...).
 */
object ChatService {

    // The node the core last reported through nodeIPChanged; calls are set up through it.
    var serverAddress by SharedPref(AppContextHolder.getApplication(), "key_point", "", commit = true)

    var lastMessageTime by SharedPref(
        AppContextHolder.getApplication(),
        "key_last_message_time",
        0L,
        commit = true
    )

    // Stored from accountUpdate by ChatEventHandler; handed back to the core by AccountNonceTask.
    val accountNoncePref = SharedPref(
        AppContextHolder.getApplication().applicationContext,
        "key_account_nonce",
        0L,
        commit = true
    )
    var accountNonce by accountNoncePref

    // The delegated properties above, in order; index 2 is the account nonce.
    val propertyDelegates: Array<KProperty<*>> = arrayOf(::serverAddress, ::lastMessageTime, ::accountNonce)

    /**
     * Connects to the chat node. Runs on IO, so a caller's timeout can give up waiting.
     */
    suspend fun goOnline() {
        withContext(Dispatchers.IO) {
            LanriRio.wsOnline()
        }
    }

    fun goOffline() {
        LanriRio.wsOffline()
    }

    /**
     * Creates a wallet locked by the password and opens it at once. Returns the wallet JSON (with
     * its "address"), which the app stores and opens again on the next start.
     */
    suspend fun createWallet(password: String): String = withContext(Dispatchers.IO) {
        val wallet = LanriRio.newWallet(password)
        LanriRio.activeWallet(wallet, password)
        wallet
    }

    /**
     * Opens the wallet JSON with the password. Throws when the password is wrong, so it also
     * serves as the password check.
     */
    fun activateWallet(wallet: String, password: String) {
        LanriRio.activeWallet(wallet, password)
    }

    suspend fun activateWalletAsync(wallet: String, password: String) {
        withContext(Dispatchers.IO) {
            activateWallet(wallet, password)
        }
    }

    fun getEthAddress(): String = LanriRio.getEthAddr()

    fun isValidNostrPub(address: String): Boolean = LanriRio.isValidNostrPub(address)

    /**
     * The kind of id (LanriRio.NinjaAddr, NostrAddr, ETHAddr, ...), 0 when it is none.
     */
    fun validateSearchId(id: String): Byte = LanriRio.isValidSearchID(id)

    /**
     * The account the core knows under this id, or null when it knows none.
     */
    fun getAccountDetail(address: String, type: Byte): UserAccount? {
        val data = LanriRio.accountDetail(address, type) ?: return null
        return UserAccountParser.parseUserAccount(data)
    }

    /**
     * The account with its current balance (the licence expiry), or null when the core knows none.
     */
    fun getAccount(address: String): UserAccount? {
        val data = LanriRio.accountBalance(address) ?: return null
        return UserAccountParser.parseUserAccount(data)
    }

    /**
     * Encrypts the data with its own first 16 bytes (the key the message carries) and uploads it.
     * Returns the hash under which readBigMsgByHash fetches it back.
     */
    fun encryptImage(data: ByteArray): String {
        val key = data.copyOfRange(0, LanriRio.BigMsgCryptoKeySize.toInt())
        return LanriRio.postBigMsg(LanriRio.cryptBigDataByPrefix(key, data))
    }

    fun compressImage(data: ByteArray, quality: Int): ByteArray = LanriRio.compressImg(data, quality)

    fun getGroupImage(avatars: ByteArray): ByteArray = LanriRio.groupImage(avatars)

    /**
     * Sends wrapped content. msgId is the local message row; the core reports the outcome
     * through UICallBack.msgResult with the same id.
     */
    suspend fun sendMessage(msgId: Long, to: String, content: ByteArray, isGroup: Boolean) {
        withContext(Dispatchers.IO) {
            LanriRio.send(msgId, to, content, isGroup)
        }
    }

    suspend fun sendNostrMessage(msgId: Long, to: String, text: String) {
        PushMessage(msgId, to, text)()
    }

    fun dismissGroup(groupId: String): String = LanriRio.dismissGroup(groupId)

    /**
     * Hands days of the own licence to another account; throws when the core refuses.
     */
    fun transferLicense(address: String, days: Long) {
        LanriRio.transferLicense(address, days)
    }

    /**
     * Refuses an incoming call or cancels an outgoing one, from the own wallet to the peer.
     */
    fun rejectCall(callId: String, to: String, isCaller: Boolean) {
        LanriRio.rejectOrCancelCall(LanriRio.walletAddress(), to, callId, isCaller)
    }

    /**
     * The balance is the licence expiry in seconds; shown as the days left (e.g. "12.5"), or ""
     * when there is none.
     */
    fun formatBalance(balance: Long): String {
        if (balance <= 0L) return ""
        val days = (balance * 1000 - System.currentTimeMillis()) / 86400000.0
        return DecimalFormat("0.#", DecimalFormatSymbols(Locale.US)).format(days)
    }
}
