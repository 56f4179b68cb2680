package com.vk.superapp.core.api.models

import com.vk.core.serialize.Serializer
import org.json.JSONObject

/**
 * The birthday a sign-up already knows, as far as it is known: day, month and year each may be
 * missing.
 */
data class SignUpIncompleteBirthday(
    val day: Int?,
    val month: Int?,
    val year: Int?
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeIntOpt(day)
        s.writeIntOpt(month)
        s.writeIntOpt(year)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<SignUpIncompleteBirthday> {
            override fun createFromSerializer(s: Serializer): SignUpIncompleteBirthday =
                SignUpIncompleteBirthday(s.readIntOpt(), s.readIntOpt(), s.readIntOpt())

            override fun newArray(size: Int): Array<SignUpIncompleteBirthday?> = arrayOfNulls(size)
        }

        fun parse(json: JSONObject): SignUpIncompleteBirthday = SignUpIncompleteBirthday(
            day = json.optInt("day").takeIf { it > 0 },
            month = json.optInt("month").takeIf { it > 0 },
            year = json.optInt("year").takeIf { it > 0 }
        )
    }
}
