/*
 * Holds a phone number split into a country and a local part, and can be written to and read back
 * from the app's Serializer.
 */
package com.vk.auth.utils

import com.vk.auth.enterphone.choosecountry.Country
import com.vk.core.serialize.Serializer

data class VkAuthPhone(
    val country: Country,
    var phoneWithoutCode: String
) : Serializer.StreamParcelableAdapter() {

    /**
     * The write order here must match createFromSerializer, which reads the country first and then
     * the number.
     */
    override fun serializeTo(s: Serializer) {
        s.writeParcelable(country)
        s.writeString(phoneWithoutCode)
    }

    val code: String
        get() = getCode(country)

    val phoneWithCode: String
        get() = getPhoneWithCode(country, phoneWithoutCode)

    companion object {

        fun getCode(country: Country) = "+${country.phoneCode}"
        // For phoneCode 44 and "1234" this gives "+441234"; the local part is appended exactly as
        // stored.
        fun getPhoneWithCode(country: Country, phoneWithoutCode: String) =
            "${getCode(country)}$phoneWithoutCode"

        @JvmField
        val CREATOR = object : Serializer.Creator<VkAuthPhone> {

            override fun newArray(size: Int) = arrayOfNulls<VkAuthPhone>(size)
            // A missing country or number throws because of the non-null assertions.
            override fun createFromSerializer(s: Serializer) = VkAuthPhone(
                country = s.readParcelable<Country>(Country::class.java.classLoader)!!,
                phoneWithoutCode = s.readString()!!
            )
        }
    }
}
