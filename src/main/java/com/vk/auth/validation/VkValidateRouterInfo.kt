/*
 * Describes which phone-confirmation screen to show as a sealed, stream-serializable hierarchy.
 * Every screen shares a session id, a dialog flag, an auth flag and an optional earlier validation
 * result. The base serializeTo writes these four in a fixed order, and each CREATOR reads them
 * back in that order. EnterSmsCode appends its mask after the shared fields, unlike
 * VkValidatePhoneInfo, where subclass fields come before the base flag.
 */
package com.vk.auth.validation

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

/**
 * Описывает экран подтверждения телефона
 *
 * @param sid session id
 * @param fromDialog в виде модального окна
 * @param isAuth процесс авторизации
 * @param validatePhoneResult результат предыдущей валидации
 */

internal sealed class VkValidateRouterInfo(
    val sid: String,
    val fromDialog: Boolean,
    val isAuth: Boolean,
    val validatePhoneResult: VkAuthValidatePhoneResult? = null
) : Serializer.StreamParcelableAdapter() {

    /**
     * The order is sid, fromDialog, isAuth, then the nullable result; every CREATOR below depends
     * on exactly this sequence.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(sid)
        s.writeBoolean(fromDialog)
        s.writeBoolean(isAuth)
        s.writeParcelable(validatePhoneResult)
    }

    /**
     * Adds no fields, so it relies entirely on the inherited serializeTo.
     */
    class EnterPhone(
        sid: String,
        fromDialog: Boolean,
        isAuth: Boolean,
        validatePhoneResult: VkAuthValidatePhoneResult? = null
    ) : VkValidateRouterInfo(sid, fromDialog, isAuth, validatePhoneResult) {

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<EnterPhone> = object : Serializer.Creator<EnterPhone> {
                // The result's own class loader is passed so that the stored parcelable can be
                // reconstructed as VkAuthValidatePhoneResult.
                override fun createFromSerializer(s: Serializer): EnterPhone = EnterPhone(
                    sid = s.readString()!!,
                    fromDialog = s.readBoolean(),
                    isAuth = s.readBoolean(),
                    validatePhoneResult = s.readParcelable(VkAuthValidatePhoneResult::class.java.classLoader)
                )

                override fun newArray(size: Int): Array<EnterPhone?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * @param phoneMask скрытое целиком или частично тел
     */
    class EnterSmsCode(
        sid: String,
        fromDialog: Boolean,
        isAuth: Boolean,
        validatePhoneResult: VkAuthValidatePhoneResult? = null,
        val phoneMask: String
    ) : VkValidateRouterInfo(sid, fromDialog, isAuth, validatePhoneResult) {

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<EnterSmsCode> = object : Serializer.Creator<EnterSmsCode> {
                // phoneMask is read last because serializeTo writes the shared fields through
                // super before writing the mask.
                override fun createFromSerializer(s: Serializer): EnterSmsCode = EnterSmsCode(
                    sid = s.readString()!!,
                    fromDialog = s.readBoolean(),
                    isAuth = s.readBoolean(),
                    validatePhoneResult = s.readParcelable(VkAuthValidatePhoneResult::class.java.classLoader),
                    phoneMask = s.readString()!!
                )

                override fun newArray(size: Int): Array<EnterSmsCode?> = arrayOfNulls(size)
            }
        }

        override fun serializeTo(s: Serializer) {
            // super must run first; writing phoneMask before it would shift every shared field and
            // break the CREATOR's read order.
            super.serializeTo(s)
            s.writeString(phoneMask)
        }
    }
}
