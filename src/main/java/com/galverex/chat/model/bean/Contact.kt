/*
 * Carries one contact's profile and UI state, read from JSON through Moshi and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR handle the nine constructor fields
 * in one fixed order, so adding or reordering a field means changing both.
 */
package com.galverex.chat.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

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

    /**
     * The friend flag as a call, as ConversationViewModel and IDCardActivity read it.
     */
    @JvmName("isFriendFlag")
    fun isFriend(): Boolean = isFriend

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(avatar); parcel.writeString(nickName); parcel.writeString(alias); parcel.writeString(remark)
        parcel.writeString(addr); parcel.writeString(indexTag); parcel.writeInt(if (isSelected) 1 else 0)
        // Booleans travel as ints, 1 for true and 0 for false, and any nonzero int reads back as
        // true.
        parcel.writeLong(balance); parcel.writeInt(if (isFriend) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Contact> {
        /**
         * The string reads never meet null because only non-null strings are written, and a
         * rebuilt Contact has id 0.
         */
        override fun createFromParcel(p: Parcel): Contact = Contact(p.createByteArray(), p.readString()!!, p.readString()!!,
            p.readString()!!, p.readString()!!, p.readString()!!, p.readInt() != 0, p.readLong(), p.readInt() != 0)

        override fun newArray(size: Int): Array<Contact?> = arrayOfNulls(size)
    }
}
