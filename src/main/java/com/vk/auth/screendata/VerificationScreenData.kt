/*
 * Holds what a verification screen needs (login, masked contact, session id and flow flags) as a
 * sealed hierarchy with phone, login and email variants. Each variant writes its own subset of the
 * shared fields to a Serializer stream, and its CREATOR rebuilds an instance by reading the same
 * values back in the same order. The write order and the read order must therefore change
 * together. Only Phone returns a non-null phoneForValidation.
 */
package com.vk.auth.screendata

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

/**
 * sid and validationResult are the only mutable properties, so screens can update them after the
 * data is built.
 */
sealed class VerificationScreenData(
    val login: String,
    val maskedData: String,
    var sid: String,
    val showAnotherPhoneButton: Boolean = false,
    var validationResult: VkAuthValidatePhoneResult? = null,
    val autoLogin: Boolean = false,
    val useFlowWithoutPassword: Boolean = false,
    val availableLoginByPassword: Boolean = false
) : Serializer.StreamParcelableAdapter() {
    /**
     * The phone is passed up as login, so for this variant login and phone always hold the same
     * string.
     */
    class Phone constructor(
        val phone: String,
        maskedPhone: String,
        sid: String,
        showAnotherPhoneButton: Boolean = false,
        validationResult: VkAuthValidatePhoneResult? = null,
        autoLogin: Boolean = false,
        useFlowWithoutPassword: Boolean = false,
        availableLoginByPassword: Boolean = false
    ) : VerificationScreenData(phone, maskedPhone, sid, showAnotherPhoneButton, validationResult,
        autoLogin, useFlowWithoutPassword, availableLoginByPassword) {

        override val phoneForValidation: String
            get() = phone
        /**
         * All eight base fields are written here; validationResult may be null, and
         * writeParcelable carries it either way.
         */
        override fun serializeTo(s: Serializer) {
            s.writeString(login)
            s.writeString(maskedData)
            s.writeString(sid)
            s.writeBoolean(showAnotherPhoneButton)
            s.writeParcelable(validationResult)
            s.writeBoolean(autoLogin)
            s.writeBoolean(useFlowWithoutPassword)
            s.writeBoolean(availableLoginByPassword)
        }

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<Phone> {
                override fun newArray(size: Int): Array<Phone?> {
                    return arrayOfNulls(size)
                }

                // Reads follow the exact write order of serializeTo: three strings, a boolean, the
                // parcelable, then three booleans. Each !! throws if a string comes back null.
                override fun createFromSerializer(s: Serializer): Phone {
                    return Phone(
                        s.readString()!!,
                        s.readString()!!,
                        s.readString()!!,
                        s.readBoolean(),
                        s.readParcelable<VkAuthValidatePhoneResult>(VkAuthValidatePhoneResult::class.java.classLoader),
                        s.readBoolean(),
                        s.readBoolean(),
                        s.readBoolean())
                }
            }
        }
    }

    /**
     * showAnotherPhoneButton, validationResult and availableLoginByPassword are left at their
     * defaults (false, null, false).
     */
    class Login constructor(
        login: String,
        maskedPhone: String,
        sid: String,
        autoLogin: Boolean = false,
        useFlowWithoutPassword: Boolean = false
    ) : VerificationScreenData(
        login = login,
        maskedData = maskedPhone,
        sid = sid,
        autoLogin = autoLogin,
        useFlowWithoutPassword = useFlowWithoutPassword
    ) {
        /**
         * Only five fields are written, so any later change to sid survives a round trip, while
         * the unwritten fields come back as constructor defaults.
         */
        override fun serializeTo(s: Serializer) {
            s.writeString(login)
            s.writeString(maskedData)
            s.writeString(sid)
            s.writeBoolean(autoLogin)
            s.writeBoolean(useFlowWithoutPassword)
        }
        override val phoneForValidation: String?
            get() = null
        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<Login> {
                override fun newArray(size: Int): Array<Login?> {
                    return arrayOfNulls(size)
                }

                // Argument positions match the write order: login, masked phone, sid, autoLogin,
                // useFlowWithoutPassword.
                override fun createFromSerializer(s: Serializer): Login {
                    return Login(
                        s.readString()!!,
                        s.readString()!!,
                        s.readString()!!,
                        s.readBoolean(),
                        s.readBoolean()
                    )
                }
            }
        }
    }

    /**
     * Only the three strings are passed, so every flag stays false and validationResult stays
     * null.
     */
    class Email constructor(
        login: String,
        maskedEmail: String,
        sid: String
    ) : VerificationScreenData(login, maskedEmail, sid) {

        override fun serializeTo(s: Serializer) {
            s.writeString(login)
            s.writeString(maskedData)
            s.writeString(sid)
        }

        override val phoneForValidation: String?
            get() = null

        companion object {
            @JvmField
            val CREATOR = object : Serializer.Creator<Email> {
                override fun newArray(size: Int): Array<Email?> {
                    return arrayOfNulls(size)
                }

                // Reads exactly the three strings that serializeTo writes, in the same order.
                override fun createFromSerializer(s: Serializer): Email {
                    return Email(
                        s.readString()!!,
                        s.readString()!!,
                        s.readString()!!
                    )
                }
            }
        }
    }

    // Phone number to validate, or null when the verification is not phone-based
    abstract val phoneForValidation: String?
}
