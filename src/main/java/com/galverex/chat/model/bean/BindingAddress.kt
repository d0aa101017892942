package com.galverex.chat.model.bean

/**
 * An address bound to this account on another chain; status 0 is a pending request.
 */
data class BindingAddress(val address: String, val status: Int, val chainType: String)
