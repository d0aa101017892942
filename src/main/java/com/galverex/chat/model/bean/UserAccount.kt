/*
 * Holds one account's nonce, address, name, avatar bytes and balance, and carries it through JSON
 * and Android Parcels. Equality and hashing compare the avatar by content and leave out id, which
 * sits outside the constructor. writeToParcel and Creator must agree on the order of the fields.
 */
package com.galverex.chat.model.bean

import android.os.Parcel
import android.os.Parcelable

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class UserAccount(
    var nonce: Long = 0,
    var addr: String = "",
    var name: String = "",
    var avatar: ByteArray = byteArrayOf(),
    var balance: Long = 0,
) : Parcelable {

    /**
     * This is declared in the body, so it is not a constructor parameter. copy(), equals, hashCode
     * and the parcel all leave it out, and JSON sets it separately.
     */
    var id: Long = 0

    /**
     * An account known only by its address (CreateAccountViewModel names it address).
     */
    constructor(address: String) : this(addr = address)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserAccount) return false
        // The avatar array is compared by content.
        return nonce == other.nonce &&
            addr == other.addr &&
            name == other.name &&
            avatar.contentEquals(other.avatar) &&
            balance == other.balance
    }

    /**
     * Mirrors equals field by field and uses contentHashCode, so equal avatars give equal hashes.
     */
    override fun hashCode(): Int {
        var result = nonce.hashCode()
        result = 31 * result + addr.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + avatar.contentHashCode()
        result = 31 * result + balance.hashCode()
        return result
    }

    /**
     * Fields are written in constructor order. createFromParcel reads them back in this same
     * order, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(nonce)
        parcel.writeString(addr)
        parcel.writeString(name)
        parcel.writeByteArray(avatar)
        parcel.writeLong(balance)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserAccount> {

        override fun createFromParcel(parcel: Parcel): UserAccount {
            return UserAccount(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createByteArray()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<UserAccount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAccount> = Creator()
    }
}
