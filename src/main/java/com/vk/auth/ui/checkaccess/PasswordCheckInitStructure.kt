/*
 * A screen argument holding the user shown on the password check, the sat token sent to the
 * account API, and whether the flow is fullscreen. It is written to and read from a Serializer as
 * a stream-parcelable.
 */
package com.vk.auth.ui.checkaccess

import com.vk.core.serialize.Serializer

class PasswordCheckInitStructure(
    val userName: String,
    val maskedPhone: String,
    val userAvatarLink: String? = null,
    val satToken: String?,
    val isFullscreenFlow: Boolean = true
) : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) {
        s.writeString(userName)
        s.writeString(maskedPhone)
        s.writeString(userAvatarLink)
        s.writeString(satToken)
        s.writeBoolean(isFullscreenFlow)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<PasswordCheckInitStructure> {
            // Fields are read in the exact order serializeTo writes them. userName and maskedPhone
            // are forced non-null, while avatar link and token may come back null.
            override fun createFromSerializer(s: Serializer) = PasswordCheckInitStructure(
                s.readString()!!, s.readString()!!, s.readString(),
                s.readString(), s.readBoolean()
            )

            override fun newArray(size: Int): Array<PasswordCheckInitStructure?> = arrayOfNulls(size)
        }
    }
}
