/*
 * Holds one price option: currency, amount, title, per-store product ids and a paid period, and
 * copies itself to and from a Parcel. writeToParcel and createFromParcel must handle the fields in
 * the same order. The two nullable non-string fields, duration and price, each get an int flag
 * before them so the reader knows whether a value follows.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.data.Duration

data class Price(
    val _id: String?,
    val currency: String?,
    private val paid_period_duration: Duration?,
    val googleplay_id: String?,
    val itunes_product_id: String?,
    val huawei_id: String?,
    val price: Double?,
    val title: String?
): Parcelable {
    /**
     * Builds the JSON by string interpolation and inserts stringDuration verbatim, without quoting
     * or escaping it. A null duration therefore gives {"duration":null}.
     */
    fun getPaidDuration() = "{\"duration\":${paid_period_duration?.stringDuration}}"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(currency)
        if (paid_period_duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Duration writes itself into the same parcel right after the flag. createFromParcel
            // reads it back with Duration.CREATOR at that same position, so the two orders must
            // match.
            paid_period_duration.writeToParcel(parcel, flags)
        }
        parcel.writeString(googleplay_id)
        parcel.writeString(itunes_product_id)
        parcel.writeString(huawei_id)
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The double is written only after a 1 flag. A null price leaves just the 0 flag, and
            // the reader then skips readDouble.
            parcel.writeDouble(price)
        }
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            // Nullable fields are preceded by a presence flag (0 = null)
            return Price(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Duration.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }
}
