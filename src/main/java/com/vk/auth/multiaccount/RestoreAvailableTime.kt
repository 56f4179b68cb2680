/*
 * Describes when an account can be restored: never, right away, or from a given SimpleDate. Never
 * and Now carry no data and write nothing, while Date writes its date as a parcelable. As with
 * MultiAccountUser, the chosen subclass is not recorded in the stream.
 */
package com.vk.auth.multiaccount

import com.vk.auth.entername.SimpleDate
import com.vk.core.serialize.Serializer

sealed class RestoreAvailableTime: Serializer.StreamParcelableAdapter() {
    object Never: RestoreAvailableTime() {
        override fun serializeTo(s: Serializer) {
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<Never> {
            // Returning the object itself rather than a new instance keeps Never comparable by
            // identity after reading, and the same holds for Now.
            override fun createFromSerializer(s: Serializer) = Never

            override fun newArray(size: Int): Array<Never?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Now: RestoreAvailableTime() {
        override fun serializeTo(s: Serializer) {
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<Now> {
            override fun createFromSerializer(s: Serializer) = Now

            override fun newArray(size: Int): Array<Now?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Date(
        val date: SimpleDate
    ): RestoreAvailableTime() {
        override fun serializeTo(s: Serializer) {
            s.writeParcelable(date)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<Date> {
                override fun createFromSerializer(s: Serializer) = Date(
                    date = s.readParcelable(SimpleDate::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<Date?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
