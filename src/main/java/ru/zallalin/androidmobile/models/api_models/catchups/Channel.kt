/*
 * Describes a channel's availability (id, device and platform lists, flags, expiry and stream) and
 * parcels its seven fields in declaration order.
 */
package ru.zallalin.androidmobile.models.api_models.catchups

import android.os.Parcel
import android.os.Parcelable

data class Channel(
    val channel_id: String?,
    val devices: List<String>?,
    val enabled_for_partner: Boolean?,
    val expired_at: String?,
    val for_kids: Boolean?,
    val platforms: List<String>?,
    val stream: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Boolean becomes a 0/1 presence flag followed, when present, by 1 for true or 0
     * for false, so true, false and null all round-trip. Strings and string lists use Parcel's own
     * writers.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channel_id)
        dest.writeStringList(devices)
        if (enabled_for_partner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (enabled_for_partner) 1 else 0)
        }
        dest.writeString(expired_at)
        if (for_kids == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (for_kids) 1 else 0)
        }
        dest.writeStringList(platforms)
        dest.writeString(stream)
    }

    companion object CREATOR : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel {
            return Channel(
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.createStringArrayList(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
        }
    }
}
