package com.galverex.chat.model.bean

/**
 * What the core keeps for a friend besides the account: the alias and remark set on it.
 */
data class Demo(val alias: String? = null, val remark: String? = null)
