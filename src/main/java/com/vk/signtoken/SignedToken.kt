/*
 * Holds an anonymous token and a flag saying whether another app signed it, and carries both
 * across processes in two forms. The Parcel constructor reads fields in the order writeToParcel
 * writes them, while toBundle and fromBundle share the keys "Token" and "IsTokenSigned".
 */
package com.vk.signtoken

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Signed token data
 */
data class SignedToken(
        /**
         * Signed anonymous token value
         */
        val token: String? = null,
        /**
         * Did another application sign the token
         */
        val isSigned: Boolean = false
) : Parcelable {

    /**
     * Reads the string first, then an int where only 1 means signed, matching writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt() == 1
    )

    fun toBundle(): Bundle = Bundle().apply {
            putString("Token", token)
            putBoolean("IsTokenSigned", isSigned)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeInt(if (isSigned) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignedToken> = object : Parcelable.Creator<SignedToken> {
            override fun createFromParcel(parcel: Parcel): SignedToken {
                return SignedToken(parcel)
            }

            override fun newArray(size: Int): Array<SignedToken?> {
                return arrayOfNulls(size)
            }
        }

        fun fromBundle(bundle: Bundle) : SignedToken {
            // The bundle must carry "IsTokenSigned", because a missing flag makes the Boolean cast
            // throw; a missing "Token" only yields null.
            val token = bundle["Token"] as String?
            val isSigned = bundle["IsTokenSigned"] as Boolean
            return SignedToken(token, isSigned)
        }
    }
}
