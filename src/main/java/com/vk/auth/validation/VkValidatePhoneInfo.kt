/*
 * Models the possible outcomes of a phone validation check as a sealed, stream-serializable
 * hierarchy. Instances are built from an auth exception or from a check response's numeric status.
 * Each subclass writes its own fields first and then calls the base serializeTo, which appends the
 * shared auth flag last, so every CREATOR reads its fields in that same order and reads the flag
 * at the end. Of the two factories, only fromAuthException sets the auth flag to true. Statuses
 * the factory does not map become the Unknown singleton.
 */
package com.vk.auth.validation

import com.vk.auth.validation.internal.PhoneValidationContract
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse
import com.vk.superapp.api.exceptions.AuthException

/**
 * The flag is fixed at construction and exposed read-only through isAuth; subclasses pass their
 * own isAuth argument up to it.
 */
internal sealed class VkValidatePhoneInfo(private val auth: Boolean = false) : Serializer.StreamParcelableAdapter() {
    val isAuth: Boolean get() = auth

    /**
     * Subclasses call this after writing their own fields, so the flag is always the final value
     * in the stream. Skip and Unknown do not override it, so they write only this boolean.
     */
    override fun serializeTo(s: Serializer) {
        s.writeBoolean(auth)
    }

    class PhoneRequired(val sid: String, isAuth: Boolean = false): VkValidatePhoneInfo(isAuth) {

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<PhoneRequired> = object : Serializer.Creator<PhoneRequired> {
                // Reads in the same order serializeTo writes, sid then flag; the !! throws if the
                // stream holds a null string at that position.
                override fun createFromSerializer(s: Serializer): PhoneRequired = PhoneRequired(
                    sid = s.readString()!!,
                    isAuth = s.readBoolean()
                )

                override fun newArray(size: Int): Array<PhoneRequired?> = arrayOfNulls(size)
            }
        }

        override fun serializeTo(s: Serializer) {
            s.writeString(sid)
            super.serializeTo(s)
        }
    }

    class Instant(val phoneMask: String, val sid: String, isAuth: Boolean = false): VkValidatePhoneInfo(isAuth) {

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<Instant> = object : Serializer.Creator<Instant> {
                // phoneMask is read before sid, mirroring the write order in serializeTo; swapping
                // either side would silently exchange the two strings.
                override fun createFromSerializer(s: Serializer): Instant = Instant(
                    phoneMask = s.readString()!!,
                    sid = s.readString()!!,
                    isAuth = s.readBoolean()
                )

                override fun newArray(size: Int): Array<Instant?> = arrayOfNulls(size)
            }
        }

        override fun serializeTo(s: Serializer) {
            s.writeString(phoneMask)
            s.writeString(sid)
            super.serializeTo(s)
        }
    }

    class ConfirmPhone(
        val phoneMask: String,
        val sid: String,
        val skipBehaviour: PhoneValidationContract.SkipBehaviour,
        isAuth: Boolean = false
    ) : VkValidatePhoneInfo(isAuth) {

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<ConfirmPhone> = object : Serializer.Creator<ConfirmPhone> {
                override fun createFromSerializer(s: Serializer): ConfirmPhone = ConfirmPhone(
                    phoneMask = s.readString()!!,
                    sid = s.readString()!!,
                    skipBehaviour = PhoneValidationContract.SkipBehaviour.valueOf(s.readString()!!),
                    isAuth = s.readBoolean()
                )

                override fun newArray(size: Int): Array<ConfirmPhone?> = arrayOfNulls(size)
            }
        }

        override fun serializeTo(s: Serializer) {
            s.writeString(phoneMask)
            s.writeString(sid)
            s.writeString(skipBehaviour.name)
            super.serializeTo(s)
        }
    }

    /**
     * Carries no data besides the flag, so the inherited serializeTo and a single readBoolean are
     * enough.
     */
    class Skip(isAuth: Boolean = false): VkValidatePhoneInfo(isAuth) {
        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<Skip> = object : Serializer.Creator<Skip> {
                override fun createFromSerializer(s: Serializer): Skip = Skip(
                    isAuth = s.readBoolean()
                )

                override fun newArray(size: Int): Array<Skip?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A singleton whose creator returns the same instance; the inherited isAuth flag is still
     * written, and is false, so the creator reads it back and discards it.
     */
    object Unknown : VkValidatePhoneInfo() {
        @JvmField
        val CREATOR: Serializer.Creator<Unknown> = object : Serializer.Creator<Unknown> {
            override fun createFromSerializer(s: Serializer): Unknown {
                s.readBoolean()
                return Unknown
            }

            override fun newArray(size: Int): Array<Unknown?> = arrayOfNulls(size)
        }
    }

    internal companion object {
        fun fromAuthException(e: AuthException.PhoneValidationRequiredException): VkValidatePhoneInfo {
            // The instant check comes first, so an instant exception yields Instant even when
            // phone is blank. Otherwise, a phone that is empty or only whitespace, such as "  ",
            // yields PhoneRequired, and any other phone yields ConfirmPhone with NOTHING. Every
            // branch sets isAuth to true.
            return if (e.instant) {
                VkValidatePhoneInfo.Instant(e.phone, e.sid, isAuth = true)
            } else {
                if (e.phone.isBlank()) {
                    VkValidatePhoneInfo.PhoneRequired(e.sid, isAuth = true)
                } else {
                    VkValidatePhoneInfo.ConfirmPhone(e.phone, e.sid, PhoneValidationContract.SkipBehaviour.NOTHING, isAuth = true)
                }
            }
        }

        fun fromCheckResponse(response: VkAuthValidatePhoneCheckResponse): VkValidatePhoneInfo {
            // Each result keeps the default isAuth of false. For example, status 3 gives
            // ConfirmPhone with NOTHING and status 5 gives ConfirmPhone with UNLINK. Any value
            // outside 0..5, such as 6 or -1, gives Unknown.
            return when (response.status) {
                // PhoneRequired takes only the sid, so any phoneMask in the response is dropped.
                0 -> PhoneRequired(response.sid)
                1 -> Instant(response.phoneMask, response.sid)
                2 -> ConfirmPhone(response.phoneMask, response.sid, PhoneValidationContract.SkipBehaviour.LOGOUT)
                3 -> ConfirmPhone(response.phoneMask, response.sid, PhoneValidationContract.SkipBehaviour.NOTHING)
                4 -> Skip()
                5 -> ConfirmPhone(response.phoneMask, response.sid, PhoneValidationContract.SkipBehaviour.UNLINK)
                else -> Unknown
            }
        }
    }
}
