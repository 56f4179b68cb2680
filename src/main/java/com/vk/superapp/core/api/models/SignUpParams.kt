/*
 * Carries the minimum password length for sign-up, parsed from JSON and written to a Serializer
 * stream as a single int.
 */
package com.vk.superapp.core.api.models

import com.vk.core.serialize.Serializer
import org.json.JSONObject

data class SignUpParams(
    /**
     * Parsed value(works like [DEFAULT_MIN_LENGTH] if no params restored) for min password
     * length.
     */
    val passwordMinLength: Int
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeInt(passwordMinLength)
    }

    companion object {

        /**
         * Fallback used by parse, so both parse(null) and an object without "password_min_length"
         * give 8.
         */
        const val DEFAULT_MIN_LENGTH = 8

        @JvmField
        val CREATOR = object : Serializer.Creator<SignUpParams> {

            override fun createFromSerializer(s: Serializer): SignUpParams {
                // Reads the single int that serializeTo writes, so the two must change together.
                return SignUpParams(s.readInt())
            }

            override fun newArray(size: Int): Array<SignUpParams?> {
                return arrayOfNulls(size)
            }
        }

        fun parse(
            jo: JSONObject?
        ): SignUpParams {
            // optInt covers a missing key, and the elvis covers a null object.
            return SignUpParams(
                passwordMinLength = jo?.optInt("password_min_length", DEFAULT_MIN_LENGTH) ?: DEFAULT_MIN_LENGTH
            )
        }
    }
}
