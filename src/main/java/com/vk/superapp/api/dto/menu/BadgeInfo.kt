/*
 * Holds the badge state of a menu item, built either from a JSON object by parse or from a Parcel.
 * The parcel constructor reads fields in the same order writeToParcel writes them (promo, isNew,
 * hasDot, counter, isFavorite, isAvailableInMessenger), so the two must change together. EMPTY is
 * the all-default instance.
 */
package com.vk.superapp.api.dto.menu

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.core.extensions.readBooleanCompat
import com.vk.superapp.core.extensions.writeBooleanCompat
import org.json.JSONObject

/**
 * Describes what needs to be shown on the menu badges.
 *
 * @param promo promo text information
 * @param isNew whether the item is marked as new
 * @param hasDot has dot information
 * @param counter has counter information
 */
data class BadgeInfo(
    val promo: String = "",
    val isNew: Boolean = false,
    val hasDot: Boolean = false,
    val counter: Int = 0,
    val isFavorite: Boolean = false,
    val isAvailableInMessenger: Boolean = false
) : Parcelable {

    /**
     * promo is asserted non-null, matching the non-null string that writeToParcel stores first.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readBooleanCompat(),
        parcel.readBooleanCompat(),
        parcel.readInt(),
        parcel.readBooleanCompat(),
        parcel.readBooleanCompat()
    )

    /**
     * isFavorite is not checked, so a badge with only isFavorite set still counts as empty; a
     * promo of only spaces also counts as blank.
     */
    fun isEmpty() = promo.isBlank() && !isNew && !hasDot && counter == 0 && !isAvailableInMessenger

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promo)
        parcel.writeBooleanCompat(isNew)
        parcel.writeBooleanCompat(hasDot)
        parcel.writeInt(counter)
        parcel.writeBooleanCompat(isFavorite)
        parcel.writeBooleanCompat(isAvailableInMessenger)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BadgeInfo> {

        val EMPTY = BadgeInfo()

        /**
         * Missing keys fall back to the same values as the constructor defaults, and some JSON
         * keys differ from the property names, e.g. is_favourite fills isFavorite.
         */
        fun parse(json: JSONObject): BadgeInfo {
            return BadgeInfo(
                json.optString("promo"),
                json.optBoolean("is_new", false),
                json.optBoolean("has_dot", false),
                json.optInt("counter", 0),
                json.optBoolean("is_favourite", false),
                json.optBoolean("has_messenger_integration", false)
            )
        }

        override fun createFromParcel(parcel: Parcel): BadgeInfo {
            return BadgeInfo(parcel)
        }

        override fun newArray(size: Int): Array<BadgeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
