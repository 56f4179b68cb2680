/*
 * Holds one upgrade option and carries it across Android Parcels. Nullable Boolean and Int fields
 * are written with a presence flag, and CREATOR must read every field back in exactly the order
 * writeToParcel writes it.
 */
package ru.zallalin.androidmobile.data.samples

import android.os.Parcel
import android.os.Parcelable

data class UpgradeOptions(
    val _id: String?,
    val allow_trial: Boolean?,
    val currency: String?,
    val googleplay_id: String?,
    val price: String?,
    val quality: String?,
    val title: String?,
    val url: String?,
    private val weight: Int?,
    private val tariff_type: String
) : Parcelable {

    /**
     * A missing weight counts as 0, so callers always get a plain Int.
     */
    fun getWeight(): Int = weight ?: 0

    /**
     * The TariffType is not stored; it is rebuilt from the raw string on every access.
     */
    val tariffType: TariffType
        get() = TariffType.fromString(tariff_type)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        // A present value is written as 1 followed by 1 or 0, and null is a single 0. For example,
        // false is written as 1,0 and null as 0; the reader uses the first int to decide whether a
        // second one follows.
        allow_trial?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(currency)
        parcel.writeString(googleplay_id)
        parcel.writeString(price)
        parcel.writeString(quality)
        parcel.writeString(title)
        parcel.writeString(url)
        weight?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(tariff_type)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UpgradeOptions> {
            // Reads the fields in the same order they were written. The final !! throws if the
            // parcel held a null tariff string.
            override fun createFromParcel(parcel: Parcel): UpgradeOptions = UpgradeOptions(
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<UpgradeOptions?> = arrayOfNulls(size)
        }
    }

}
