package com.galverex.chat.model.bean

/**
 * The two name columns of a contact (nick_name, alias); either may be null.
 */
data class NameTuple(val nickName: String?, val alias: String?)
