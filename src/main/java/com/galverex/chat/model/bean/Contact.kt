package com.galverex.chat.model.bean

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable and Moshi-serialized; avatar has no default, so every caller must pass it, even as
 * null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Contact constructor(
    var avatar: ByteArray?,
    var nickName: String = "",
    var alias: String = "",
    var remark: String = "",

    var addr: String = "",
    var indexTag: String = "",
    var isSelected: Boolean = false,
    var balance: Long = 0L,
    var isFriend: Boolean = true,
) : Parcelable {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, toString and the parcel.
     */
    var id: Int = 0
}
