package com.galverex.chat.model.bean.message

/**
 * Body of a contact card message: the shared id and who shared it.
 */
data class ContactData(val uid: String, val recommender: String)
