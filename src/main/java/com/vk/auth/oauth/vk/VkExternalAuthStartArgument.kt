/*
 * Defines two start arguments for external auth that pass through the Serializer stream adapter.
 * OpenProvider carries a package name and OpenWeb carries an optional sid. Each writes its single
 * string in serializeTo, and its CREATOR reads it back in the same order.
 */
package com.vk.auth.oauth.vk

import com.vk.core.serialize.Serializer

sealed class VkExternalAuthStartArgument : Serializer.StreamParcelableAdapter() {
    class OpenProvider(val packageName: String) : VkExternalAuthStartArgument() {
        override fun serializeTo(s: Serializer) = with(s) {
            writeString(packageName)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<OpenProvider> = object : Serializer.Creator<OpenProvider> {

                override fun createFromSerializer(s: Serializer): OpenProvider {
                    // The non-null assertion throws if the stream holds a null string, unlike
                    // OpenWeb, which accepts null.
                    return OpenProvider(packageName = s.readString()!!)
                }

                override fun newArray(size: Int): Array<OpenProvider?> = arrayOfNulls(size)
            }
        }
    }

    class OpenWeb(val sid: String?) : VkExternalAuthStartArgument() {
        override fun serializeTo(s: Serializer) = with(s) {
            // A null sid is written as-is and restored as null by CREATOR.
            writeString(sid)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<OpenWeb> = object : Serializer.Creator<OpenWeb> {

                override fun createFromSerializer(s: Serializer) =
                    OpenWeb(sid = s.readString())

                override fun newArray(size: Int): Array<OpenWeb?> = arrayOfNulls(size)
            }
        }
    }
}
