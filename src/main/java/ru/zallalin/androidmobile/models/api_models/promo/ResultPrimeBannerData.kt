/*
 * Carries a banner block's fields across Android components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so any added or
 * reordered field must change both together. Nullable Ints, the Boolean and the list each sit
 * behind a presence flag, while strings use Parcel's own null handling. Nested rows go through
 * PrimeBannerMainRowData's parcel methods.
 */
package ru.zallalin.androidmobile.models.api_models.promo

import android.os.Parcel
import android.os.Parcelable

data class ResultPrimeBannerData(
    val id: String?,
    val alias: String?,
    val description: String?,
    val for_kids: Boolean?,
    val items: List<PrimeBannerMainRowData>?,
    val items_total: Int?,
    val title: String?,
    val type: String?,
    val visible_elements: Int?,
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt().let { count ->
            ArrayList<PrimeBannerMainRowData>(count).apply {
                // Reads exactly count nested rows; a count of 2 consumes two consecutive
                // PrimeBannerMainRowData records from the parcel.
                repeat(count) {
                    add(PrimeBannerMainRowData.createFromParcel(parcel))
                }
            }
        } },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(alias)
            writeString(description)
            if (for_kids == null)
                writeInt(0)
            else {
                writeInt(1)
                // The Boolean is stored as an Int after the presence flag: 1 for true, 0 for
                // false.
                writeInt(if (for_kids) 1 else 0)
            }
            if (items == null)
                writeInt(0)
            else {
                writeInt(1)
                // The size goes before the elements so the reader knows how many to read; 3 items
                // writes 1, then 3, then three row records.
                writeInt(items.size)
                items.forEach { it.writeToParcel(this, flags) }
            }
            if (items_total == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(items_total)
            }
            writeString(title)
            writeString(type)
            if (visible_elements == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(visible_elements)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks for that static field when unparcelling a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<ResultPrimeBannerData> {
        override fun createFromParcel(parcel: Parcel): ResultPrimeBannerData {
            return ResultPrimeBannerData(parcel)
        }

        override fun newArray(size: Int): Array<ResultPrimeBannerData?> {
            return arrayOfNulls(size)
        }
    }
}
