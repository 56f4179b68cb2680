/*
 * Holds the server's answer to a phone-validation check: a status code, a masked phone and a
 * session id. The parse method builds it from JSON, while serializeTo and CREATOR carry it through
 * the Serializer stream.
 */
package com.vk.superapp.api.dto.auth

import com.vk.core.serialize.Serializer
import org.json.JSONException
import org.json.JSONObject

data class VkAuthValidatePhoneCheckResponse(
    /**
     * Одна из констант STATUS_* из companion object.
     */
    val status: Int,
    val phoneMask: String,
    val sid: String
) : Serializer.StreamParcelableAdapter() {
    /**
     * Writes the int and then two strings; createFromSerializer reads them back in exactly this
     * order, so changing the order on either side corrupts the restored object.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(status)
        s.writeString(phoneMask)
        s.writeString(sid)
    }

    companion object {
        const val STATUS_PHONE_REQUIRED = 0
        const val STATUS_VALIDATION_REQUIRED_INSTANTLY = 1
        const val STATUS_VALIDATION_AFTER_CONFIRMATION_OTHERWISE_LOGOUT = 2
        const val STATUS_VALIDATION_IS_OPTIONAL = 3
        const val STATUS_SKIP_VALIDATION = 4
        const val STATUS_VALIDATION_AFTER_CONFIRMATION_OTHERWISE_UNBIND = 5

        @JvmField
        val CREATOR = object : Serializer.Creator<VkAuthValidatePhoneCheckResponse> {
            override fun createFromSerializer(s: Serializer) =
                VkAuthValidatePhoneCheckResponse(
                    s.readInt(),
                    s.readString()!!,
                    s.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<VkAuthValidatePhoneCheckResponse>(size)
        }

        @Throws(JSONException::class)
        fun parse(json: JSONObject): VkAuthValidatePhoneCheckResponse {
            // getInt throws JSONException when status is absent, while optString gives an empty
            // string for a missing phone or sid.
            val status = json.getInt("status")
            val phoneMask = json.optString("phone")
            val sid = json.optString("sid")
            return VkAuthValidatePhoneCheckResponse(status, phoneMask, sid)
        }
    }
}
