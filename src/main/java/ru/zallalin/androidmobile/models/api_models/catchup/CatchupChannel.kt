/*
 * Holds a channel's id, logo, alias, title and availability list, with the list filled by Gson
 * from the "subscriptions" key, and makes it Parcelable. Fields are written and read in
 * declaration order, and the list is written as a presence flag, then a count, then each item.
 */
package ru.zallalin.androidmobile.models.api_models.catchup

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo

data class CatchupChannel(
    val id: String?,
    private val logo: String?,
    val alias: String?,
    val title: String?,
    @SerializedName("subscriptions")
    val availabilityInfo: List<AvailabilityInfo>?
) : Parcelable {
    /**
     * A zero flag yields a null list; otherwise the next int is the item count, so flag 1 and
     * count 2 read two AvailabilityInfo items in sequence.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readInt().let { size -> ArrayList<AvailabilityInfo>(size).apply { for (i in 0 until size) add(AvailabilityInfo.CREATOR.createFromParcel(parcel)) } } else null },
    )

    fun getLogo(): String? {
        return logo?.replace("http://", "https://")
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(logo)
        dest.writeString(alias)
        dest.writeString(title)
        if (availabilityInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(availabilityInfo.size)
            for (item in availabilityInfo) item.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CatchupChannel> {
        override fun createFromParcel(parcel: Parcel): CatchupChannel {
            return CatchupChannel(parcel)
        }

        override fun newArray(size: Int): Array<CatchupChannel?> {
            return arrayOfNulls(size)
        }
    }
}
