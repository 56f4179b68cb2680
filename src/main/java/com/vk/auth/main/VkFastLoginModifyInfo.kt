/*
 * Holds display overrides for a fast-login user: name, avatar URL, border colour, a bottom icon
 * and optional extras. Instances come only from create, which scales the icon to a 24 dp square
 * first. serializeTo and CREATOR write and read the fields in the same order, so changing one
 * means changing the other.
 */
package com.vk.auth.main

import android.graphics.Bitmap
import android.os.Bundle
import com.vk.core.serialize.Serializer
import com.vk.core.util.Screen

class VkFastLoginModifyInfo private constructor(
    val id: String,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String?,
    val borderColor: Int,
    val bottomIconBitmap: Bitmap,
    val extras: Bundle?
) : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) {
        s.writeString(id)
        s.writeString(firstName)
        s.writeString(lastName)
        s.writeString(avatarUrl)
        s.writeInt(borderColor)
        s.writeParcelable(bottomIconBitmap)
        s.writeBundle(extras)
    }

    companion object {
        fun create(
            id: String,
            firstName: String,
            lastName: String,
            avatarUrl: String?,
            borderColor: Int,
            bottomIconBitmap: Bitmap,
            extras: Bundle?
        ): VkFastLoginModifyInfo {
            // Screen.dp converts 24 dp to pixels for the current display, for example 48 px at
            // density 2.0; the icon is forced square whatever its aspect ratio, with filtering
            // off.
            val iconSize = Screen.dp(24)
            val resizedIcon = Bitmap.createScaledBitmap(bottomIconBitmap, iconSize, iconSize, false)
            return VkFastLoginModifyInfo(
                id = id,
                firstName = firstName,
                lastName = lastName,
                avatarUrl = avatarUrl,
                borderColor = borderColor,
                bottomIconBitmap = resizedIcon,
                extras = extras
            )
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<VkFastLoginModifyInfo> {
            // The !! reads match fields that serializeTo always writes non-null; restoring goes
            // straight to the private constructor, so the stored, already scaled icon is not
            // scaled again.
            override fun createFromSerializer(s: Serializer): VkFastLoginModifyInfo = VkFastLoginModifyInfo(
                id = s.readString()!!,
                firstName = s.readString()!!,
                lastName = s.readString()!!,
                avatarUrl = s.readString(),
                borderColor = s.readInt(),
                bottomIconBitmap = s.readParcelable(Bitmap::class.java.classLoader)!!,
                extras = s.readBundle(Bundle::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<VkFastLoginModifyInfo?> = arrayOfNulls(size)
        }
    }
}
