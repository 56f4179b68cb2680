/*
 * Models the libverify phone-check screen as a sealed family of three variants. Each variant
 * carries a phone, sid and optional externalId, plus the CheckPresenterInfo matching that variant,
 * and can be written to and rebuilt from a Serializer stream. fromApiResponse turns a
 * phone-validation response into either a password-less or a sign-up variant, while Auth is built
 * directly from an existing auth state. Each variant pairs a serializeTo override with a CREATOR
 * that must read fields back in the exact order they were written.
 */
package com.vk.auth.screendata

import android.content.Context
import android.os.Parcelable
import com.vk.auth.screendata.VerificationScreenData.Phone
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.states.VkAuthState

sealed class LibverifyScreenData(
    open val phone: String,
    open val sid: String,
    open val externalId: String?,
    val presenterInfo: CheckPresenterInfo
) : Serializer.StreamParcelableAdapter() {
    /**
     * Only Auth reuses this layout, appending its own fields after these three strings;
     * PasswordLessAuth and SignUp override it entirely.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(phone)
        s.writeString(sid)
        s.writeString(externalId)
    }

    companion object {
        // Returns null when the response does not support libverify
        fun fromApiResponse(
            context: Context,
            phone: String,
            response: VkAuthValidatePhoneResult,
            autoLogin: Boolean = false,
            useFlowWithoutPassword: Boolean = false,
            availableLoginByPassword: Boolean = false
        ): LibverifyScreenData? {
            // When libverify is not supported, no screen data is built, so callers must handle the
            // null result.
            return if (response.libverifySupport) {
                // The formatted number becomes maskedPhone while the raw input stays as phone, so
                // both forms travel inside the Phone data.
                val confirmPhone = VkPhoneFormatUtils.formatPhone(context, phone)
                val verificationScreenData = Phone(
                    phone = phone,
                    maskedPhone = confirmPhone,
                    sid = response.sid,
                    autoLogin = autoLogin,
                    useFlowWithoutPassword = useFlowWithoutPassword,
                    availableLoginByPassword = availableLoginByPassword
                )
                // autoLogin picks the variant: true gives PasswordLessAuth, false gives SignUp,
                // and both receive the same response sid that the Phone data got, plus the
                // response externalId.
                if (autoLogin) {
                    PasswordLessAuth(verificationScreenData, response.sid, response.externalId)
                } else {
                    SignUp(verificationScreenData, response.sid, response.externalId)
                }
            } else {
                null
            }
        }
    }

    /**
     * The base phone is taken from the wrapped Phone's login rather than passed in separately.
     */
    data class PasswordLessAuth(
        val phoneVerificationScreenData: Phone,
        override val sid: String,
        override val externalId: String?
    ): LibverifyScreenData(
        phone = phoneVerificationScreenData.login,
        sid,
        externalId,
        CheckPresenterInfo.PasswordLessAuth(
            phoneVerificationScreenData
        )
    ) {
        /**
         * Writes the whole Phone parcelable instead of the base phone string, since phone is
         * derived from it again on read.
         */
        override fun serializeTo(s: Serializer) {
            s.writeParcelable(phoneVerificationScreenData)
            s.writeString(sid)
            s.writeString(externalId)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<PasswordLessAuth> = object: Serializer.Creator<PasswordLessAuth> {
                override fun createFromSerializer(s: Serializer): PasswordLessAuth {
                    // Reads Phone, sid, then externalId in the order serializeTo wrote them; a
                    // missing Phone or sid throws at the non-null assertions.
                    return PasswordLessAuth(
                        phoneVerificationScreenData = s.readParcelable<Phone>(Phone::class.java.classLoader)!!,
                        sid = s.readString()!!,
                        externalId = s.readString()
                    )
                }

                override fun newArray(size: Int): Array<PasswordLessAuth?> = arrayOfNulls(size)
            }
        }
    }

    data class SignUp(
        val phoneVerificationScreenData: Phone,
        override val sid: String,
        override val externalId: String?
    ): LibverifyScreenData(
        phoneVerificationScreenData.login,
        sid,
        externalId,
        CheckPresenterInfo.SignUp(
            phoneVerificationScreenData
        )
    ) {
        /**
         * Same field order as PasswordLessAuth: Phone, sid, externalId.
         */
        override fun serializeTo(s: Serializer) {
            s.writeParcelable(phoneVerificationScreenData)
            s.writeString(sid)
            s.writeString(externalId)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<SignUp> = object: Serializer.Creator<SignUp> {
                override fun createFromSerializer(s: Serializer): SignUp {
                    return SignUp(
                        phoneVerificationScreenData = s.readParcelable<Phone>(Phone::class.java.classLoader)!!,
                        sid = s.readString()!!,
                        externalId = s.readString()
                    )
                }

                override fun newArray(size: Int): Array<SignUp?> = arrayOfNulls(size)
            }
        }
    }

    data class Auth(
        override val phone: String,
        override val sid: String,
        override val externalId: String?,
        val authState: VkAuthState,
        val phoneMask: String
    ) : LibverifyScreenData(phone, sid, externalId, CheckPresenterInfo.Auth(authState)) {
        /**
         * The stream holds phone, sid and externalId from the base, then authState and phoneMask.
         */
        override fun serializeTo(s: Serializer) {
            super.serializeTo(s)
            s.writeParcelable(authState)
            s.writeString(phoneMask)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<Auth> = object : Serializer.Creator<Auth> {
                override fun createFromSerializer(s: Serializer): Auth {
                    // Arguments are positional, so they must follow serializeTo exactly: three
                    // strings, the auth state, then phoneMask.
                    return Auth(
                        s.readString()!!,
                        s.readString()!!,
                        s.readString(),
                        s.readParcelable<VkAuthState>(VkAuthState::class.java.classLoader)!!,
                        s.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Auth?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
