/*
 * Wraps an optional string map of extra fields and carries it through an Android Parcel. The
 * writer emits a presence flag, then the entry count, then alternating keys and values. Creator
 * reads that layout back into a LinkedHashMap, so the rebuilt map keeps the order the entries were
 * written in.
 */
package ru.zallalin.androidmobile.models.api_models.support

import android.os.Parcel
import android.os.Parcelable

/***
 * Дополнительные поля
 */
data class CustomFields(
    val a: Map<String, String?>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (a == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(a.size)
            for (entry in a.entries) {
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CustomFields> {
        override fun createFromParcel(parcel: Parcel): CustomFields {
            val fields: LinkedHashMap<String?, String?>?
            if (parcel.readInt() == 0) {
                fields = null
            } else {
                // A count of 0 yields an empty map, which stays distinct from the null map marked
                // by a leading 0.
                val size = parcel.readInt()
                fields = LinkedHashMap(size)

                for (i in 0 until size) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    fields[key] = value
                }
            }
            // The cast only relabels the key type; no entry is checked.
            @Suppress("UNCHECKED_CAST")
            return CustomFields(fields as Map<String, String?>?)
        }

        override fun newArray(size: Int): Array<CustomFields?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomFields> = Creator()
    }
}
