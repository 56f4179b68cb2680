/*
 * Describes which verification flow a code-check presenter runs, as one of four cases that can be
 * written to and rebuilt from the Serializer stream. Each case writes its fields in serializeTo
 * and reads them back in the same order in its CREATOR. Validation carries plain phone, flag and
 * token fields, while Auth, SignUp and PasswordLessAuth each wrap a single parcelable object.
 */
package com.vk.auth.verification.base

import com.vk.auth.screendata.VerificationScreenData
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.states.VkAuthState

sealed class CheckPresenterInfo : Serializer.StreamParcelableAdapter() {
    class Validation(
        val phone: String?,
        val isAuth: Boolean,
        val satToken: String? = null,
        val isFromDialog: Boolean = false
    ) : CheckPresenterInfo() {
        /**
         * Write order is phone, isAuth, satToken, isFromDialog; the CREATOR below reads in exactly
         * this order, so reordering either side swaps values on restore.
         */
        override fun serializeTo(s: Serializer) {
            s.writeString(phone)
            s.writeBoolean(isAuth)
            s.writeString(satToken)
            s.writeBoolean(isFromDialog)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<Validation> = object : Serializer.Creator<Validation> {
                override fun createFromSerializer(s: Serializer): Validation {
                    return Validation(s.readString(), s.readBoolean(), s.readString(), s.readBoolean())
                }

                override fun newArray(size: Int): Array<Validation?> = arrayOfNulls(size)
            }
        }
    }

    class Auth(val authState: VkAuthState) : CheckPresenterInfo() {
        override fun serializeTo(s: Serializer) {
            s.writeParcelable(authState)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<Auth> = object : Serializer.Creator<Auth> {
                override fun createFromSerializer(s: Serializer): Auth {
                    // If readParcelable yields null, the !! throws rather than building an Auth
                    // without state.
                    val state = s.readParcelable<VkAuthState>(VkAuthState::class.java.classLoader)!!
                    return Auth(state)
                }

                override fun newArray(size: Int): Array<Auth?> = arrayOfNulls(size)
            }
        }
    }

    class SignUp(val verificationData: VerificationScreenData) : CheckPresenterInfo() {
        override fun serializeTo(s: Serializer) {
            s.writeParcelable(verificationData)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<SignUp> = object : Serializer.Creator<SignUp> {
                override fun createFromSerializer(s: Serializer): SignUp {
                    // Uses VerificationScreenData's class loader to resolve the stored object; the
                    // !! likewise rejects a missing value.
                    val data = s.readParcelable<VerificationScreenData>(VerificationScreenData::class.java.classLoader)!!
                    return SignUp(data)
                }

                override fun newArray(size: Int): Array<SignUp?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The stream body is identical to SignUp's, a single VerificationScreenData, so the two differ
     * only in their class.
     */
    class PasswordLessAuth(val verificationData: VerificationScreenData) : CheckPresenterInfo() {
        override fun serializeTo(s: Serializer) {
            s.writeParcelable(verificationData)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<PasswordLessAuth> = object : Serializer.Creator<PasswordLessAuth> {
                override fun createFromSerializer(s: Serializer): PasswordLessAuth {
                    val data = s.readParcelable<VerificationScreenData>(VerificationScreenData::class.java.classLoader)!!
                    return PasswordLessAuth(data)
                }

                override fun newArray(size: Int): Array<PasswordLessAuth?> = arrayOfNulls(size)
            }
        }
    }
}
