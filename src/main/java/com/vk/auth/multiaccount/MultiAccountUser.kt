/*
 * Models an account in the multi-account list as one of four states. Each state wraps the same
 * MultiAccountUserData and may add one more value: nothing, a ValidationRequiredType, or a
 * RestoreAvailableTime. Each subclass writes its fields in serializeTo, and its CREATOR reads them
 * back in the same order, so the two must always change together. The stream carries no marker for
 * the state, so whoever reads it must already know which CREATOR to use.
 */
package com.vk.auth.multiaccount

import com.vk.core.serialize.Serializer

/**
 * data is open so each data subclass can take it over as its own constructor property, which keeps
 * the generated equals, hashCode and copy of each subclass covering it.
 */
sealed class MultiAccountUser(open val data: MultiAccountUserData) : Serializer.StreamParcelableAdapter() {
    data class Normal(
        override val data: MultiAccountUserData
    ): MultiAccountUser(data) {
        override fun serializeTo(s: Serializer) {
            s.writeStreamParcelable(data)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<Normal> {
                // The !! turns a missing user record into a NullPointerException instead of
                // building a Normal with no data.
                override fun createFromSerializer(s: Serializer) = Normal(
                    data = s.readStreamParcelable(MultiAccountUserData::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<Normal?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class ValidationRequired(
        override val data: MultiAccountUserData,
        val validationType: ValidationRequiredType
    ): MultiAccountUser(data) {
        override fun serializeTo(s: Serializer) {
            s.writeStreamParcelable(data)
            // validationType goes through Java serialization rather than the stream-parcelable
            // path, and it must be read second, after data.
            s.writeSerializable(validationType)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<ValidationRequired> {
                override fun createFromSerializer(s: Serializer) = ValidationRequired(
                    data = s.readStreamParcelable(MultiAccountUserData::class.java.classLoader)!!,
                    validationType = s.readSerializable()!!
                )

                override fun newArray(size: Int): Array<ValidationRequired?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Deleted(
        override val data: MultiAccountUserData,
        val availableTime: RestoreAvailableTime
    ): MultiAccountUser(data) {
        override fun serializeTo(s: Serializer) {
            s.writeStreamParcelable(data)
            // Deleted and Banned write the same two fields in the same order, so their bytes look
            // the same. Only the CREATOR used for reading decides which class comes back.
            s.writeStreamParcelable(availableTime)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<Deleted> {
                override fun createFromSerializer(s: Serializer) = Deleted(
                    data = s.readStreamParcelable(MultiAccountUserData::class.java.classLoader)!!,
                    availableTime = s.readStreamParcelable(RestoreAvailableTime::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<Deleted?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Banned(
        override val data: MultiAccountUserData,
        val availableTime: RestoreAvailableTime
    ): MultiAccountUser(data) {
        override fun serializeTo(s: Serializer) {
            s.writeStreamParcelable(data)
            s.writeStreamParcelable(availableTime)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<Banned> {
                override fun createFromSerializer(s: Serializer) = Banned(
                    data = s.readStreamParcelable(MultiAccountUserData::class.java.classLoader)!!,
                    availableTime = s.readStreamParcelable(RestoreAvailableTime::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<Banned?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
