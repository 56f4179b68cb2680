/*
 * Holds the sign-up profile fields that are still incomplete, built from JSON by parse and written
 * to and read from a Serializer stream. In JSON, gender comes as a numeric id, but in the stream
 * it travels as its string value.
 */
package com.vk.superapp.core.api.models

import com.vk.core.serialize.Serializer
import org.json.JSONObject

data class SignUpIncompleteFieldsModel(
    val birthday: SignUpIncompleteBirthday?,
    val avatarUrl: String?,
    val firstName: String?,
    val lastName: String?,
    val gender: VkGender
) : Serializer.StreamParcelableAdapter() {

    /**
     * True when at least one field carries data, so a model from parse(null) returns false.
     */
    fun isSignUpIncompleteFieldsModelNotEmpty(): Boolean = birthday != null || avatarUrl != null || firstName != null || lastName != null || gender != VkGender.UNDEFINED

    /**
     * The write order here must match the read order in createFromSerializer. Gender is written as
     * its string value, such as "female".
     */
    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelable(birthday)
        s.writeString(avatarUrl)
        s.writeString(firstName)
        s.writeString(lastName)
        s.writeString(gender.value)
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<SignUpIncompleteFieldsModel> {

            override fun createFromSerializer(s: Serializer): SignUpIncompleteFieldsModel {
                // Reads the fields in the order serializeTo wrote them. A null or unknown gender
                // string falls back to UNDEFINED through fromValue.
                return SignUpIncompleteFieldsModel(
                    s.readStreamParcelable(SignUpIncompleteBirthday::class.java.classLoader),
                    s.readString(),
                    s.readString(),
                    s.readString(),
                    VkGender.fromValue(s.readString())
                )
            }

            override fun newArray(size: Int): Array<SignUpIncompleteFieldsModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A null object yields all-null fields and UNDEFINED gender. Missing avatar and name
         * keys also yield null fields.
         */
        fun parse(jo: JSONObject?) = SignUpIncompleteFieldsModel(
            birthday = jo?.optJSONObject("birthday")?.let { SignUpIncompleteBirthday.parse(it) },
            avatarUrl = jo?.optString("avatar", null),
            firstName = jo?.let { it.optString("name", null) ?: it.optString("first_name", null) },
            lastName = jo?.optString("last_name", null),
            gender = VkGender.fromId(jo?.optInt("gender", 0))
        )
    }
}
