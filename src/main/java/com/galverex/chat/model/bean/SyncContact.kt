package com.galverex.chat.model.bean

/**
 * One friend from the core's detailed friend sync: the account as the core knows it, and the
 * alias and remark kept for it.
 */
data class SyncContact(val account: Account, val demo: Demo = Demo()) {
    data class Account(val addr: String, val name: String? = null, val balance: Long? = null)
}
