/*
 * Wraps a nullable list of content items so it can pass through a Parcel. The list is written as a
 * presence flag, then its size, then each item's own parcel data. createFromParcel rebuilds the
 * list in that same order.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class CategoryGenre(
    val items: List<ContentItem>?
): Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryGenre> {
            override fun createFromParcel(parcel: Parcel): CategoryGenre {
                return CategoryGenre(
                    items = if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        ArrayList<ContentItem>(size).apply {
                            for (i in 0 until size) {
                                add(ContentItem.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<CategoryGenre?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.items == null)
            dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(items.size)
                items.forEach{
                    it.writeToParcel(dest, flags)
                }
            }
    }

}
