package com.vk.auth.enterphone.choosecountry

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A country of the phone entry: its VK id, phone code, ISO code and name.
 */
@Parcelize
data class Country(
    val id: Int,
    val phoneCode: String,
    val isoCode: String,
    val name: String
) : Parcelable {

    companion object {
        @JvmField
        val DEFAULT = Country(1, "7", "RU", "Russia")
    }
}
