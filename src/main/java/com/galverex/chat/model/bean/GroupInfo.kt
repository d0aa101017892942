package com.galverex.chat.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of `group_info`, also read from the core's group JSON (groupUpdate) and handed to the
 * group screens as the "group_chat" parcelable. members maps each member address to a flag and is
 * stored as its JSON text.
 */
class GroupInfo(
    var id: Int = 0,
    var gid: String,
    var name: String,
    var owner: String,
    var members: Map<String, Boolean>,
    var nonce: Int = 0,
    var avatar: ByteArray = ByteArray(0),
    var deleted: Boolean = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(gid)
        parcel.writeString(name)
        parcel.writeString(owner)
        parcel.writeMap(members)
        parcel.writeInt(nonce)
        parcel.writeByteArray(avatar)
        parcel.writeInt(if (deleted) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GroupInfo> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): GroupInfo = GroupInfo(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readHashMap(GroupInfo::class.java.classLoader) as Map<String, Boolean>,
            parcel.readInt(),
            parcel.createByteArray()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<GroupInfo?> = arrayOfNulls(size)
    }
}
