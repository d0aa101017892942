package com.galverex.chat.model.bean

/**
 * The wallet file as the core writes it (createWallet / importNostrKey) and reads it back
 * (activateWallet). It is stored encrypted, shown as the backup QR code and handed back to the core
 * as JSON, so every key the core writes is a property here.
 */
data class Wallet(
    val address: String = "",
    val eth: String = "",
    val salt: String = "",
    val cipher: String = "",
) {
    fun getWalletAddress(): String = address
}
