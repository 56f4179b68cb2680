/*
 * Carries a list of ExternalsItem values through a Parcel. writeToParcel writes a count and then
 * each item, and CREATOR reads the count and rebuilds that many items in the same order.
 */
package ru.zallalin.androidmobile.models

import android.os.Parcel
import android.os.Parcelable

data class Externals(
        val item: List<ExternalsItem>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The count has to come before the items because createFromParcel reads it first to know
        // how many items follow. An empty list writes just 0.
        writeInt(item.size)
        item.forEach { item ->
            item.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Externals> = object : Parcelable.Creator<Externals> {
            override fun createFromParcel(source: Parcel): Externals {
                val itemSize = source.readInt()

                val items = ArrayList<ExternalsItem>(itemSize)

                for (i in 0 until itemSize) {
                    items.add(ExternalsItem.CREATOR.createFromParcel(source))
                }

                return Externals(items)
            }

            override fun newArray(size: Int): Array<Externals?> = arrayOfNulls(size)
        }
    }
}
