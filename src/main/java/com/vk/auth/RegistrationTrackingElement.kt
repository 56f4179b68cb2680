/*
 * Lets a registration tracking entry, a Registration enum constant plus a string, be written to
 * and rebuilt from a Serializer stream.
 */
package com.vk.auth

import com.vk.core.serialize.Serializer
import com.vk.registration.funnels.TrackingElement

data class RegistrationTrackingElement(
    val name: TrackingElement.Registration,
    val value: String
) : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) {
        // Stores the enum by ordinal, so reordering Registration constants changes what older
        // streams decode to.
        s.writeInt(name.ordinal)
        s.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<RegistrationTrackingElement> {
            // Reads fields in the same order serializeTo wrote them; a null string fails with an
            // NPE because of !!.
            override fun createFromSerializer(s: Serializer) = RegistrationTrackingElement(
                name = TrackingElement.Registration.values()[s.readInt()],
                value = s.readString()!!
            )

            override fun newArray(size: Int): Array<RegistrationTrackingElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
