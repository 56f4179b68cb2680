/*
 * Holds what the player needs to start playback of one item, and carries it between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * createFromParcel reads them back in exactly that order. Each nullable Int or Long is preceded by
 * a 0/1 presence flag, so that null survives the trip.
 */
package ru.zallalin.androidmobile.data.samples

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.models.api_models.ProductType

/**
 * Every field is nullable. season, episode, parentId and endTitleTime default to null, so callers
 * with positional arguments can stop after restrictions.
 */
data class PlayerItem(
    val id: String?,
    val _cls: String?,
    val alias: String?,
    val uid: String?,
    val thumbnail: String?,
    val title: String?,
    val rating_age: String?,
    val restrictions: List<String>?,
    val season: Int? = null,
    val episode: Int? = null,
    val parentId: String? = null,
    val endTitleTime: Long? = null,
) : Parcelable {
    /**
     * The product type is worked out from _cls on each call rather than stored, so it never goes
     * out of step with _cls.
     */
    fun getType() = ProductType.fromCls(_cls)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(_cls)
        parcel.writeString(alias)
        parcel.writeString(uid)
        parcel.writeString(thumbnail)
        parcel.writeString(title)
        parcel.writeString(rating_age)
        parcel.writeStringList(restrictions)
        // Presence-flag scheme: 0 alone means null, and 1 means a value follows. For example,
        // season = 3 writes 1 then 3, and season = null writes only 0.
        if (season == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(season)
        }
        if (episode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(episode)
        }
        parcel.writeString(parentId)

        if (endTitleTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endTitleTime)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlayerItem> {
        /**
         * The named arguments are evaluated in the order written, which is the same order used by
         * writeToParcel. In each conditional, the flag is read before the value, so swapping any
         * two lines would misalign every later read.
         */
        override fun createFromParcel(parcel: Parcel): PlayerItem {
            return PlayerItem(
                id = parcel.readString(),
                _cls = parcel.readString(),
                alias = parcel.readString(),
                uid = parcel.readString(),
                thumbnail = parcel.readString(),
                title = parcel.readString(),
                rating_age = parcel.readString(),
                restrictions = parcel.createStringArrayList(),
                season = if (parcel.readInt() == 0) null else parcel.readInt(),
                episode = if (parcel.readInt() == 0) null else parcel.readInt(),
                parentId = parcel.readString(),
                endTitleTime = if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        /**
         * Android uses this to build arrays of the type; the slots start as null.
         */
        override fun newArray(size: Int): Array<PlayerItem?> {
            return arrayOfNulls(size)
        }
    }
}
